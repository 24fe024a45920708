/*
 * Reloads the whole now-playing screen from the speaker once it becomes visible, but only if the
 * fragment's views exist.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * The screen became visible: the whole screen again from the speaker.
 */
final class VisibleRefreshRunnable implements Runnable {
    final PlayControlFragment fragment;

    VisibleRefreshRunnable(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Without a rootView there are no views to fill yet, so nothing is refreshed.
        if (fragment.rootView != null) {
            fragment.refreshPlayback();
        }
    }
}
