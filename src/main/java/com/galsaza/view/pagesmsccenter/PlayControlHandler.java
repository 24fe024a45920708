/*
 * Runs on the thread it is bound to and handles one kind of message. It reads the "iheart" boolean
 * and shows either the square image or the round cover group (round image, rotating cover,
 * shadow).
 */
package com.galsaza.view.pagesmsccenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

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
        // Does nothing until these views are set; shadowImage is assumed set along with them.
        if (fragment.ihrImage == null || fragment.circleImage == null || fragment.rotateCover == null) {
            return;
        }
        // A message without the key reads as false and takes the round-cover branch.
        if (msg.getData().getBoolean("iheart")) {
            fragment.ihrImage.setVisibility(View.VISIBLE);
            fragment.circleImage.setVisibility(View.INVISIBLE);
            fragment.rotateCover.setVisibility(View.INVISIBLE);
            fragment.shadowImage.setVisibility(View.INVISIBLE);
        } else {
            fragment.ihrImage.setVisibility(View.GONE);
            // Under isSpotifySource the square image is still removed, but the round group is left
            // as it was.
            if (!PlayControlFragment.isSpotifySource()) {
                fragment.circleImage.setVisibility(View.VISIBLE);
                fragment.rotateCover.setVisibility(View.VISIBLE);
                fragment.shadowImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
