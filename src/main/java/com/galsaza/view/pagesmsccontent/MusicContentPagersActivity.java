/*
 * Main screen of the app: a two-page pager with the left menu on page 0 and the content page on
 * page 1. The content page holds the vfrag container and the bottom play bar. The now-playing view
 * sits over both pages. Back first moves from the content page to the menu, hiding now-playing
 * notifies the pages through SourceStateManager, and the play bar's receiver is unregistered when
 * the activity is destroyed.
 */
package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.galsaza.Soniq.R;
import com.galsaza.model.source.SourceStateManager;

/**
 * The main screen (launcher): a two-page pager, page 0 the left menu (LeftMenuFragment, R.id.vmenu),
 * page 1 the content container R.id.vfrag over the bottom play bar (PlaybackControls), with the
 * now-playing view (PlayControlFragment, R.id.vnowplaying) shown over both. The layout puts both fragments in.
 */
public class MusicContentPagersActivity extends FragmentActivity {

    /**
     * The pager through which paging is allowed or blocked by the static flag set in
     * ContentHelper.setMenuEnabled.
     */
    RUDY_ViewPagerCompat pager;
    View playView;
    /** The bottom play bar under the content. */
    PlaybackControls playbackControls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_music_content_pagers);
        this.pager = (RUDY_ViewPagerCompat) findViewById(R.id.vpager);
        this.playView = findViewById(R.id.vnowplaying);
        // The adapter returns the pager's own children as its pages, so it gets the pager itself
        // to search.
        this.pager.setAdapter(new PagesAdapter(this.pager));
        // The screen opens on the menu page.
        this.pager.setCurrentItem(0);
        // Built after setContentView, since it takes the vplaybar view from the layout.
        this.playbackControls = new PlaybackControls(this, findViewById(R.id.vplaybar));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, while the activity is still a valid context.
        unregisterReceiver(this.playbackControls.playStateReceiver);
        super.onDestroy();
    }

    /** Shows page n: 0 the menu, 1 the content. */
    public void setCurrentPage(int page) {
        // False switches pages without the scroll animation.
        this.pager.setCurrentItem(page, false);
    }

    /** Closes the menu: shows the content page. */
    public void closeMenu() {
        setCurrentPage(1);
    }

    /**
     * Shows or hides the now-playing view over the content. When it goes, the pages under it are
     * told (TYPE_FRAGMENT_HIDE), so they refresh what may have changed meanwhile (favourites, ...).
     */
    void setNowPlayingVisible(boolean visible) {
        // The earlier state is read first, so the notification fires only on a change from visible
        // to hidden, never for a view that was already hidden.
        boolean wasVisible = this.playView.getVisibility() == View.VISIBLE;
        this.playView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (wasVisible && !visible) {
            SourceStateManager.getInstance().notifyFragmentHide();
        }
    }

    /** After a login state changed: the menu rows are built again for the current speaker. */
    public void refreshPages() {
        SourceStateManager.getInstance().refreshSupportMenu();
    }

    @Override
    public void onBackPressed() {
        // Back on the content page goes back within it first, then to the menu.
        if (this.pager.getCurrentItem() == 1 && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            setCurrentPage(0);
            return;
        }
        super.onBackPressed();
    }

    /** The two pages are the pager's own children in the layout (menu, content). */
    static final class PagesAdapter extends PagerAdapter {
        final ViewGroup pages;

        PagesAdapter(ViewGroup pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            // Always two pages: the menu and the content.
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page 0 is the vpage_menu child and any other position is vpage_content; nothing is
            // inflated or added.
            return this.pages.findViewById(position == 0 ? R.id.vpage_menu : R.id.vpage_content);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pages stay children of the pager for the activity's life.
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The view itself is the key, so a page matches only when it is that same object.
            return view == object;
        }
    }
}
