package com.galsaza.view.pagesmsccenter;

import android.os.Handler;
import android.os.Message;

/**
 * The screen's handler. A message with the boolean "iheart" (sendIHeartMessage) switches the cover
 * between the square iHeartRadio image and the round cover of the other sources.
 */
final class PlayControlHandler extends Handler {
    final PlayControlFragment fragment;

    PlayControlHandler(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (fragment.ihrImage == null || fragment.circleImage == null || fragment.rotateCover == null) {
            return;
        }
        if (msg.getData().getBoolean("iheart")) {
            fragment.ihrImage.setVisibility(0);
            fragment.circleImage.setVisibility(4);
            fragment.rotateCover.setVisibility(4);
            fragment.shadowImage.setVisibility(4);
        } else {
            fragment.ihrImage.setVisibility(8);
            if (!PlayControlFragment.isSpotifySource()) {
                fragment.circleImage.setVisibility(0);
                fragment.rotateCover.setVisibility(0);
                fragment.shadowImage.setVisibility(0);
            }
        }
    }
}
