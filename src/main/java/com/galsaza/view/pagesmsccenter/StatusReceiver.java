/*
 * Receives the speaker status broadcasts and maps each action string to the update it needs.
 * Volume, time and play status update their own views. Loop mode picks its view by source, and a
 * cover change starts a CoverLoadThread. Any unlisted action refreshes the whole screen. Nothing
 * happens until rootView is set.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galsaza.model.IHeartAccount;

/**
 * The speaker status broadcasts (sent by the status object's setters): each updates the part of
 * the screen it names; the ones that change what the buttons and icons mean refresh it all.
 */
final class StatusReceiver extends BroadcastReceiver {
    final PlayControlFragment fragment;

    StatusReceiver(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts that arrive while rootView is null, or that have no action, are dropped.
        if (action == null || fragment.rootView == null) {
            return;
        }
        // Checked before the device info is read, so the volume box closes even when there is no
        // current device.
        if (action.equals("play controller volume bar hide")) {
            fragment.hideHeader();
            return;
        }
        // Every other action needs the current device info and is dropped without it.
        IHeartAccount info = PlayControlFragment.currentDeviceInfo();
        if (info == null) {
            return;
        }
        // Action strings are compared exactly as written, including any trailing space. An action
        // that matches none of them falls through to the full refresh.
        if (action.equals("volume update ") || action.equals("mute update ")) {
            PlayControlFragment.updateVolumeProgress(fragment, info);
        } else if (action.equals("tick time update ") || action.equals("total time update ")) {
            PlayControlFragment.applyProgress(fragment, info);
        } else if (action.equals("play status update")) {
            PlayControlFragment.applyPlayStatus(fragment, info.getPlayStatus());
        } else if (action.equals("play mode update ")) {
            // Uses the same source test as ControlClickListener, so the shown mode matches what a
            // click would change.
            if (PlayControlFragment.isSpotifySource()) {
                fragment.applyExtendedLoopMode(info);
            } else {
                fragment.applyLoopMode(info);
            }
        } else if (action.equals("album cover update ")) {
            // The cover lookup runs on its own thread, so the receiver does not wait for it.
            new CoverLoadThread(fragment, info).start();
        } else {
            fragment.refreshPlayback();
        }
    }
}
