/*
 * Posted to send a volume to one slave through its master. It uses the master's own session when
 * DeviceSessionManager has one, and the application's current session otherwise.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.app.WAApplication;
import com.galsaza.dlna.DeviceSession;
import com.galsaza.dlna.DeviceSessionManager;
import com.galsaza.model.AppPlayState;

/**
 * Sends the group volume a master speaker got to one of its slaves, through the master's session.
 */
final class SlaveVolumeRunnable implements Runnable {
    final PlayControlFragment fragment;
    final AppPlayState master;
    final AppPlayState slave;
    final int volume;

    SlaveVolumeRunnable(PlayControlFragment fragment, AppPlayState master, AppPlayState slave, int volume) {
        this.fragment = fragment;
        this.master = master;
        this.slave = slave;
        this.volume = volume;
    }

    @Override
    public final void run() {
        // The lookup uses the master's uuid, because slaves are reached through their master.
        DeviceSession session = DeviceSessionManager.getInstance().get(master.uuid);
        if (session == null) {
            session = WAApplication.instance.getDeviceSession();
        }
        // With neither session available, the volume is dropped.
        if (session != null) {
            session.setSlaveVolume(slave, volume);
        }
    }
}
