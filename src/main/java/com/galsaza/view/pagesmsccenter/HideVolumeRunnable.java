/*
 * Posted to close the volume box by calling hideHeader on the fragment.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * Closes the volume box (posted 5 s after it opened or was last used).
 */
final class HideVolumeRunnable implements Runnable {
    final PlayControlFragment fragment;

    HideVolumeRunnable(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.hideHeader();
    }
}
