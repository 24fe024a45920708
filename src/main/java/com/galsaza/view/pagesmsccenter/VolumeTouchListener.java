/*
 * Restarts the volume box's 5 s hide timer on every touch while the box is open. It does not
 * consume the touch.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the open volume box keeps it open: the 5 s hide timer starts again.
 */
final class VolumeTouchListener implements View.OnTouchListener {
    final PlayControlFragment fragment;

    VolumeTouchListener(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (fragment.headerHidden) {
            // Removing first keeps a single pending hide, counted 5 s from this touch.
            fragment.handler.removeCallbacks(fragment.hideRunnable);
            fragment.handler.postDelayed(fragment.hideRunnable, 5000L);
        }
        // Returning false lets the view still handle the touch, so the volume bar can be dragged.
        return false;
    }
}
