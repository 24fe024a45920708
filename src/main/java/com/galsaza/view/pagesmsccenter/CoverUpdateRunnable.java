/*
 * Posted with a cover-update event. It passes the payload to applyCover when the payload is a
 * Bitmap or null.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;

import com.galsaza.model.event.UpdateEvent;

/**
 * A loaded cover (UpdateNotifier TYPE_UPDATE_COVER, payload a Bitmap) goes on the screen; null (no cover) the default.
 */
final class CoverUpdateRunnable implements Runnable {
    final PlayControlFragment fragment;
    final UpdateEvent event;

    CoverUpdateRunnable(PlayControlFragment fragment, UpdateEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public final void run() {
        // A null payload gets through and resets the cover to the default. A payload of any other
        // type is dropped and the screen is left unchanged.
        if (event.getPayload() == null || event.getPayload() instanceof Bitmap) {
            PlayControlFragment.applyCover(fragment, event.getPayload());
        }
    }
}
