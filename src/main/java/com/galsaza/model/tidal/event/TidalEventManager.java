/*
 * A single Observable instance that carries Tidal events to their observers.
 */
package com.galsaza.model.tidal.event;

import java.util.Observable;

/**
 * Process-wide Observable for Tidal events from the speaker; observers get each TidalSourceEntry
 * on the thread that dispatched it.
 */
public class TidalEventManager extends Observable
{
    private static final TidalEventManager INSTANCE = new TidalEventManager();

    public static TidalEventManager getInstance()
    {
        return INSTANCE;
    }

    public void dispatch(TidalSourceEntry entry)
    {
        // Observable notifies no one unless changed is set first; notifyObservers then calls each
        // observer before returning.
        setChanged();
        notifyObservers(entry);
    }
}
