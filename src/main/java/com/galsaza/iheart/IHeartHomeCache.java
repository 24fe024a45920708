/*
 * Holds one process-wide set of lists, created lazily by the synchronized getInstance, that the
 * home screens fill and read directly. The fields are final, so each list keeps its identity for
 * the life of the instance. The getters hand out those same lists, not copies, so whatever one
 * caller adds or clears is what every other reader sees.
 */
package com.galsaza.iheart;

import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.track.TrackItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the iHeart home screens keep while the iHeart pages are open: the looked-up details of
 * favourite (stations) and recently played (recentStations) rows, looked-up tracks, and the genre
 * lists of the Live Radio, Custom Radio and Podcasts pages.
 */
public final class IHeartHomeCache
{
    private static IHeartHomeCache instance;

    public final List<BaseItem> stations = new ArrayList<BaseItem>();
    public final List<BaseItem> recentStations = new ArrayList<BaseItem>();
    public final List<BaseItem> trackItems = new ArrayList<BaseItem>();
    public final List<ClientStats> liveRadioCache = new ArrayList<ClientStats>();
    public final List<ClientStats> customRadioCache = new ArrayList<ClientStats>();
    public final List<ClientStats> podcastCache = new ArrayList<ClientStats>();

    public static synchronized IHeartHomeCache getInstance()
    {
        if(instance == null) {
            instance = new IHeartHomeCache();
        }
        return instance;
    }

    /** The looked-up track with the same id (trackId) as the given one, or null. */
    public BaseItem findTrack(TrackItem track)
    {
        if(track == null) {
            return null;
        }
        // Scans in list order and skips entries that are not TrackItem. The first match wins, so
        // an entry later in the list with a duplicate id is never returned.
        for(BaseItem item : trackItems) {
            if(item instanceof TrackItem && ((TrackItem) item).trackId.equals(track.trackId)) {
                return item;
            }
        }
        return null;
    }

    /** The genres of the Live Radio page. */
    public List<ClientStats> getLiveRadioGenres()
    {
        return liveRadioCache;
    }

    /** The genres of the Custom Radio page. */
    public List<ClientStats> getCustomRadioGenres()
    {
        return customRadioCache;
    }

    /** The categories of the Podcasts page. */
    public List<ClientStats> getPodcastCategories()
    {
        return podcastCache;
    }
}
