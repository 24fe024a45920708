/*
 * Posted when the transport state changes. It passes the play status of the given info to
 * applyPlayStatus.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.IHeartAccount;

/**
 * A new transport state: the play button.
 */
final class PlayStatusUpdateRunnable implements Runnable {
    final PlayControlFragment fragment;
    final IHeartAccount info;

    PlayStatusUpdateRunnable(PlayControlFragment fragment, IHeartAccount info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public final void run() {
        PlayControlFragment.applyPlayStatus(fragment, info.getPlayStatus());
    }
}
