/*
 * Lazily creates one shared instance whose three reset calls empty the iHeart caches: the
 * search-result cache, six home-screen collections, and the favourites cache. The calls are
 * independent and may be made in any order.
 */
package com.galsaza.storage.iheart;

import com.galsaza.iheart.FavoritesCache;
import com.galsaza.iheart.IHeartHomeCache;
import com.galsaza.iheart.SearchResultCache;

/**
 * Clears what the iHeart pages keep between visits, so that opening iHeartRadio starts from fresh
 * replies: the stored web replies (resetSession), the home screen lists (resetStations) and the
 * favourites (resetFavorites).
 */
public final class IHeartSession
{
    private static IHeartSession instance;

    /**
     * Synchronized so two threads asking at the same moment get the same instance.
     */
    public static synchronized IHeartSession getInstance()
    {
        if(instance == null) {
            instance = new IHeartSession();
        }
        return instance;
    }

    public void resetSession()
    {
        SearchResultCache.getInstance().clear();
    }

    public void resetStations()
    {
        // All six collections of the one home cache are cleared together, so no list keeps entries
        // from an earlier visit.
        IHeartHomeCache cache = IHeartHomeCache.getInstance();
        cache.stations.clear();
        cache.recentStations.clear();
        cache.trackItems.clear();
        cache.liveRadioCache.clear();
        cache.customRadioCache.clear();
        cache.podcastCache.clear();
    }

    public void resetFavorites()
    {
        FavoritesCache.getInstance().clear();
    }
}
