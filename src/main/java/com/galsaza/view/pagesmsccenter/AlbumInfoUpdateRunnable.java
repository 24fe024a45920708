/*
 * Posted when the track changes. It writes the text fields through applyTrackInfo, then starts a
 * CoverLoadThread, which looks up the cover off this thread.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.IHeartAccount;

/**
 * A new track: its title, artist and album, and its cover.
 */
final class AlbumInfoUpdateRunnable implements Runnable {
    final PlayControlFragment fragment;
    final IHeartAccount info;

    AlbumInfoUpdateRunnable(PlayControlFragment fragment, IHeartAccount info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public final void run() {
        PlayControlFragment.applyTrackInfo(fragment, info);
        // The text is set first, so it shows while the slower cover lookup is still running.
        new CoverLoadThread(fragment, info).start();
    }
}
