/*
 * Calls hideHeader on every finger-down on the view it is attached to.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch anywhere else on the screen closes the open volume box.
 */
final class RootTouchListener implements View.OnTouchListener {
    final PlayControlFragment fragment;

    RootTouchListener(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.hideHeader();
        }
        // Returning false leaves the touch unconsumed, so clicks and scrolls still reach their own
        // handlers.
        return false;
    }
}
