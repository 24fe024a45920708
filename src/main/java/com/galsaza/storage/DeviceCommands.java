/*
 * Finds the speaker's session in DeviceSessionManager by the play state's uuid and passes the
 * source switch on to it.
 */
package com.galsaza.storage;

import com.galsaza.dlna.DeviceSession;
import com.galsaza.dlna.DeviceSessionManager;
import com.galsaza.model.AppPlayState;

/** Commands to a speaker, sent through its session. */
public final class DeviceCommands {

    private DeviceCommands() {
    }

    /** Switches the speaker's input: mode is "line-in", "bluetooth", "udisk" or "optical". */
    public static void switchSource(AppPlayState state, String mode) {
        DeviceSession session = DeviceSessionManager.getInstance().get(state.uuid);
        // A speaker without a session gets no command, and the caller is not told.
        if (session != null) {
            session.switchSource(mode);
        }
    }
}
