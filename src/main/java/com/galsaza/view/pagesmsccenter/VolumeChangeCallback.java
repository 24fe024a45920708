/*
 * Sends a volume picked on the bar to the speaker group through setGroupVolume. While the header
 * is hidden and the volume box is open, it also restarts the fragment's 5 s hideRunnable timer.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.dlna.volume.VolumeCallback;

/**
 * The volume the user drags to on the volume bar goes to the speaker (and its slaves); the open
 * volume box stays open another 5 s.
 */
final class VolumeChangeCallback implements VolumeCallback {
    final PlayControlFragment fragment;

    VolumeChangeCallback(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVolumeChanged(int volume) {
        PlayControlFragment.setGroupVolume(fragment, volume);
        // The timer only matters while the box is open, which is the headerHidden state.
        if (fragment.headerHidden) {
            // The pending hide is removed before a new one is posted, so only one stays queued;
            // otherwise the earlier one would close the box early.
            fragment.handler.removeCallbacks(fragment.hideRunnable);
            fragment.handler.postDelayed(fragment.hideRunnable, 5000L);
        }
    }
}
