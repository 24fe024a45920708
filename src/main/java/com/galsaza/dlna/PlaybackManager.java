/*
 * Static entry point that hands a queue header, its items and the start index to the application's
 * current DeviceSession.
 */
package com.galsaza.dlna;

import com.galsaza.app.WAApplication;

import java.util.List;

/**
 * Starts a queue of items on the current speaker, from the item at index.
 */
public final class PlaybackManager
{
    private PlaybackManager()
    {
    }

    public static void play(org.teleal.cling.support.playqueue.QueueHeader header, List items, int index)
    {
        // With no application instance or no current session, the request is dropped silently.
        DeviceSession session = WAApplication.instance == null ? null : WAApplication.instance.getDeviceSession();
        if (session == null)
            return;
        session.playQueue(header, items, index, null);
    }
}
