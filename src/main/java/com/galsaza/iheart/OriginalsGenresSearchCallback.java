/*
 * Reads the "featuredStations" array of a search reply into items with
 * ContentJsonParser.parseFeaturedStations; all error handling and reporting is inherited from
 * SearchArrayCallback.
 */
package com.galsaza.iheart;

import java.util.List;

import com.galsaza.model.metrics.iheart.common.BaseItem;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses the featured station search response text (the "featuredStations" array).
 */
final class OriginalsGenresSearchCallback extends SearchArrayCallback {
    OriginalsGenresSearchCallback(StationListListener listener) {
        super(listener, "featuredStations");
    }

    @Override
    List<BaseItem> parse(JSONArray array) throws JSONException {
        return ContentJsonParser.parseFeaturedStations(array);
    }
}
