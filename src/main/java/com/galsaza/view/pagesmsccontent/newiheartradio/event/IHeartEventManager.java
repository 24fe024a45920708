/*
 * The one process-wide Observable; dispatch hands any event object to every registered observer.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio.event;

import java.util.Observable;

/**
 * The iHeart screens' event hub: the speaker's iHeart login status (SourceEntry) and favourite
 * changes (FavoriteStatusEvent) go to every registered screen.
 */
public final class IHeartEventManager extends Observable {
    private static IHeartEventManager instance = null;

    private IHeartEventManager() {
    }

    /**
     * Synchronized, so two threads calling this at the same time can't create two instances.
     */
    public static synchronized IHeartEventManager getInstance() {
        if (instance == null) {
            instance = new IHeartEventManager();
        }
        return instance;
    }

    public void dispatch(Object event) {
        // notifyObservers does nothing unless setChanged was called first, and it clears that
        // flag, so every dispatch needs both calls.
        setChanged();
        notifyObservers(event);
    }
}
