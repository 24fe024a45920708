/*
 * Keeps decoded covers in memory, keyed by the track's albumArtUri. CoverLoadTask fills the map
 * through put and screens read it through getBitmap, both synchronized on the class.
 */
package com.galsaza.storage.image.cover;

import android.graphics.Bitmap;

import com.galsaza.model.DeviceBase;

import java.util.LinkedHashMap;
import java.util.Map;

/** The covers loaded so far, by cover URL (the 20 most recent). */
public final class CoverCache {

    /**
     * Access order (true) together with removeEldestEntry makes this an LRU map. A get moves an
     * entry to the end, and the 21st entry pushes out the least recently used one.
     */
    private static final Map<String, Bitmap> covers = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > 20;
        }
    };

    private CoverCache() {
    }

    public static String getCoverUrl(DeviceBase track) {
        return track == null ? null : track.albumArtUri;
    }

    public static synchronized Bitmap getBitmap(DeviceBase track) {
        String url = getCoverUrl(track);
        // Gives null for a track without a cover URL, and for a cover not loaded yet.
        return url == null ? null : covers.get(url);
    }

    static synchronized void put(String url, Bitmap bitmap) {
        covers.put(url, bitmap);
    }
}
