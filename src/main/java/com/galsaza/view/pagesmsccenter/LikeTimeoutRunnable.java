/*
 * Posted as a timeout for a like request. It closes the progress dialog, so the dialog does not
 * stay open when no answer comes.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.app.WAApplication;

/**
 * The like request got no answer in 30 s: the progress dialog closes.
 */
final class LikeTimeoutRunnable implements Runnable {
    final PlayControlFragment fragment;

    LikeTimeoutRunnable(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
    }
}
