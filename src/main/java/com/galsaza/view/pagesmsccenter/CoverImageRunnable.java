/*
 * Runs on the handler's thread with a loaded cover and puts the same bitmap into the round, square
 * and middle image views. A null cover puts the three default images back instead, but the
 * background is left as it is.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;

import com.galsaza.Soniq.R;

/**
 * Puts the cover on the round, the square (iHeartRadio) and the middle (Spotify) image; no cover gives the default images.
 */
final class CoverImageRunnable implements Runnable {
    final PlayControlFragment fragment;
    final Bitmap cover;

    CoverImageRunnable(PlayControlFragment fragment, Bitmap cover) {
        this.fragment = fragment;
        this.cover = cover;
    }

    @Override
    public final void run() {
        // Does nothing while circleImage is null; the other two views are assumed set whenever it
        // is.
        if (fragment.circleImage == null) {
            return;
        }
        // A null cover means no cover was found, so the defaults replace any older cover that is
        // still showing.
        if (cover == null) {
            fragment.circleImage.setImageResource(R.drawable.audioplay_playhome_001);
            fragment.ihrImage.setImageResource(R.drawable.global_album_default);
            fragment.middleImage.setImageResource(R.drawable.audioplay_playhome_001_spotify);
            return;
        }
        fragment.circleImage.setImageBitmap(cover);
        fragment.ihrImage.setImageBitmap(cover);
        fragment.middleImage.setImageBitmap(cover);
    }
}
