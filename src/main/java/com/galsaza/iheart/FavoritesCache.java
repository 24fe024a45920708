/*
 * A lazily created singleton that caches each user's favourite stations, keyed by the DeviceInfo
 * profileId. loadFavorites asks IHeartApi.getMyStationGenres, stores each delivered list under the
 * lock and forwards every outcome to an optional callback, while getFavorites and clear read and
 * reset the same map under the same monitor.
 */
package com.galsaza.iheart;

import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The favourite stations of each iHeart user, as last loaded from the web API (My Stations), so
 * that screens can tell whether an item is a favourite without asking again.
 */
public final class FavoritesCache
{
    private static FavoritesCache instance;

    private final Map<String, List<ClientStats>> favorites = new HashMap<String, List<ClientStats>>();

    public static synchronized FavoritesCache getInstance()
    {
        if(instance == null) {
            instance = new FavoritesCache();
        }
        return instance;
    }

    private static String keyOf(DeviceInfo info)
    {
        // Users with the same profileId share one entry, and a null profileId is an allowed
        // HashMap key.
        return info.profileId;
    }

    /** The favourites last loaded for this user, null when none were loaded yet. */
    public synchronized List<ClientStats> getFavorites(DeviceInfo info)
    {
        if(info == null) {
            return null;
        }
        return favorites.get(keyOf(info));
    }

    /**
     * (Re)loads the user's favourites. Without force the stored reply is delivered first; every
     * list that arrives is kept and handed to callback (which may be null).
     */
    public void loadFavorites(final DeviceInfo info, boolean force, final StationsCallback callback)
    {
        // A null user is ignored: no request is sent and no callback runs.
        if(info == null) {
            return;
        }
        final String key = keyOf(info);
        // The inverse of force goes to the API; with force false the stored reply may arrive first
        // and a fresh one later, so the callback can fire twice.
        IHeartApi.getMyStationGenres(info, !force, new StationsCallback() {
            @Override
            public void onStationsLoaded(List<ClientStats> list)
            {
                // A reply without stations comes as null (the parser's empty list): the user has none left.
                synchronized(FavoritesCache.this) {
                    // Storing an empty list for null means getFavorites returns null only before
                    // the first load, so callers can tell "none loaded yet" from "none left".
                    favorites.put(key, (list != null)? list: new ArrayList<ClientStats>());
                }
                // The callback runs outside the lock, so it can call back into this cache without
                // holding the monitor.
                if(callback != null) {
                    callback.onStationsLoaded(list);
                }
            }

            @Override
            public void onError(Throwable error)
            {
                // An error leaves the stored list untouched.
                if(callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(Object result)
            {
                if(callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /** Forgets every user's favourites. */
    public synchronized void clear()
    {
        favorites.clear();
    }
}
