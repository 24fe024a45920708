/*
 * Applies a volume report to the volume bar by handing the IHeartAccount captured when the task
 * was built to updateVolumeProgress.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.IHeartAccount;

/**
 * A new volume: the volume bar.
 */
final class VolumeUpdateRunnable implements Runnable {
    final PlayControlFragment fragment;
    /**
     * Captured when the task is posted; the bar shows this info even if a newer one has arrived
     * since.
     */
    final IHeartAccount info;

    VolumeUpdateRunnable(PlayControlFragment fragment, IHeartAccount info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public final void run() {
        PlayControlFragment.updateVolumeProgress(fragment, info);
    }
}
