/*
 * Runs on the handler's thread and sets the background of the cover box. A blurred bitmap becomes
 * the background; a null bitmap brings back the source's default background from
 * getCoverBackgroundRes.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Puts the blurred cover behind the cover; without one the default background of the source.
 */
final class BlurBackgroundRunnable implements Runnable {
    final PlayControlFragment fragment;
    final Bitmap blur;

    BlurBackgroundRunnable(PlayControlFragment fragment, Bitmap blur) {
        this.fragment = fragment;
        this.blur = blur;
    }

    @Override
    public final void run() {
        // Does nothing while songCoverBox is null.
        if (fragment.songCoverBox == null) {
            return;
        }
        if (blur == null) {
            fragment.songCoverBox.setBackgroundResource(PlayControlFragment.getCoverBackgroundRes());
        } else {
            // Building the BitmapDrawable with the fragment's resources gives it the screen
            // density, so the bitmap is scaled like other resources.
            fragment.songCoverBox.setBackgroundDrawable(new BitmapDrawable(fragment.resources, blur));
        }
    }
}
