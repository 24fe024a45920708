/*
 * Reads the "tracks" array of a track search reply through ContentJsonParser.parseTracks; missing
 * keys, JSON errors and failures are handled by SearchArrayCallback.
 */
package com.galsaza.iheart;

import java.util.List;

import com.galsaza.model.metrics.iheart.common.BaseItem;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses the track search response text (the "tracks" array).
 */
final class SongGenresSearchCallback extends SearchArrayCallback {
    SongGenresSearchCallback(StationListListener listener) {
        super(listener, "tracks");
    }

    @Override
    List<BaseItem> parse(JSONArray array) throws JSONException {
        return ContentJsonParser.parseTracks(array);
    }
}
