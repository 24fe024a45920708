/*
 * Static helpers for the main screen: one shows or hides its now-playing view, and one sets the
 * flag that allows paging between menu and content.
 */
package com.galsaza.view.pagesmsccontent;

/**
 * Page helpers of the main screen.
 */
public final class ContentHelper {

    private ContentHelper() {
    }

    /** Shows or hides the now-playing view over the content page. */
    public static void setNowPlayingVisible(MusicContentPagersActivity activity, boolean visible) {
        // A null activity is ignored.
        if (activity != null) {
            activity.setNowPlayingVisible(visible);
        }
    }

    /** The menu lock: while false the pager does not page by touch (swiping to the menu). */
    public static void setMenuEnabled(boolean enabled) {
        // The flag is static, so it applies to every pager in the app at once.
        RUDY_ViewPagerCompat.bScrollLeftRight = enabled;
    }
}
