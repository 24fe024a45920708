/*
 * Posted when nothing is playing. It resets the round, square and middle cover images and the
 * cover box background to their defaults, the same images CoverImageRunnable uses for a null
 * cover.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.Soniq.R;

/**
 * Nothing is playing (no title, artist or album): the default cover and background.
 */
final class ClearCoverRunnable implements Runnable {
    final PlayControlFragment fragment;

    ClearCoverRunnable(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Only circleImage is checked. The other three views are used on the assumption that they
        // are set whenever it is.
        if (fragment.circleImage == null) {
            return;
        }
        fragment.circleImage.setImageResource(R.drawable.audioplay_playhome_001);
        fragment.ihrImage.setImageResource(R.drawable.global_album_default);
        fragment.middleImage.setImageResource(R.drawable.audioplay_playhome_001_spotify);
        fragment.songCoverBox.setBackgroundResource(PlayControlFragment.getCoverBackgroundRes());
    }
}
