/*
 * Posted when the position changes. It passes the given info to applyProgress.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.IHeartAccount;

/**
 * A new position: the times and the time bar.
 */
final class SeekTimeUpdateRunnable implements Runnable {
    final PlayControlFragment fragment;
    final IHeartAccount info;

    SeekTimeUpdateRunnable(PlayControlFragment fragment, IHeartAccount info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public final void run() {
        PlayControlFragment.applyProgress(fragment, info);
    }
}
