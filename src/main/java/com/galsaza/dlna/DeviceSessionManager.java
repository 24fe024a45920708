/*
 * Process-wide, thread-safe registry of DeviceSession objects keyed by speaker uuid, reached
 * through INSTANCE.
 */
package com.galsaza.dlna;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The DeviceSession of each speaker, by uuid.
 */
public class DeviceSessionManager
{
    private static final DeviceSessionManager INSTANCE = new DeviceSessionManager();

    public static DeviceSessionManager getInstance()
    {
        return INSTANCE;
    }

    private final ConcurrentHashMap<String, DeviceSession> sessions = new ConcurrentHashMap<String, DeviceSession>();

    public DeviceSession get(String uuid)
    {
        // A null uuid yields null here, because ConcurrentHashMap itself rejects null keys.
        return uuid == null ? null : sessions.get(uuid);
    }

    public void put(String uuid, DeviceSession session)
    {
        sessions.put(uuid, session);
    }

    void remove(String uuid, DeviceSession session)
    {
        // Removes the entry only while uuid still maps to this very session, so a newer
        // replacement stays.
        sessions.remove(uuid, session);
    }
}
