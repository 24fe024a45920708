/*
 * Posted for any other change. It calls refreshPlayback, but only while rootView is set.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * Any other change of the speaker: the whole screen again.
 */
final class RefreshRunnable implements Runnable {
    final PlayControlFragment fragment;

    RefreshRunnable(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.rootView != null) {
            fragment.refreshPlayback();
        }
    }
}
