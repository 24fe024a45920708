/*
 * Runs when the 30 s timer for an unlike request fires, and closes the progress dialog on the
 * fragment's activity.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.app.WAApplication;

/**
 * The unlike request got no answer in 30 s: the progress dialog closes.
 */
final class UnlikeTimeoutRunnable implements Runnable {
    final PlayControlFragment fragment;

    UnlikeTimeoutRunnable(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Passing false with null closes the dialog rather than showing it.
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
    }
}
