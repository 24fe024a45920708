/*
 * A thread that runs loadAlbumCover for one device info. It keeps the cache, file and network
 * lookup away from the thread that started it.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.IHeartAccount;

/**
 * Finds the cover of the playing track off the main thread (cache, cached file, or a load request).
 */
final class CoverLoadThread extends Thread {
    final PlayControlFragment fragment;
    final IHeartAccount info;

    CoverLoadThread(PlayControlFragment fragment, IHeartAccount info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public final void run() {
        PlayControlFragment.loadAlbumCover(fragment, info);
    }
}
