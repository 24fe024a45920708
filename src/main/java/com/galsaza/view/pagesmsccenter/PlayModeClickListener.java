/*
 * Handles the input button and switches the speaker through the application's device session. The
 * current play medium decides which input is chosen.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;

import com.galsaza.app.WAApplication;
import com.galsaza.dlna.DeviceSession;
import com.galsaza.model.IHeartAccount;

/**
 * The input button of the custom skin (shown for speakers with line-in and bluetooth inputs):
 * switches the speaker between its line-in and its bluetooth input.
 */
final class PlayModeClickListener implements View.OnClickListener {
    final PlayControlFragment fragment;

    PlayModeClickListener(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        IHeartAccount info = PlayControlFragment.currentDeviceInfo();
        DeviceSession session = WAApplication.instance.getDeviceSession();
        // Does nothing when there is no device info or no session.
        if (info == null || session == null) {
            return;
        }
        // Only the exact medium "LINE-IN" switches to bluetooth. Any other medium, bluetooth
        // included, switches to line-in.
        if (info.getPlayMedium().equals("LINE-IN")) {
            session.switchSource("bluetooth");
        } else {
            session.switchSource("line-in");
        }
    }
}
