/*
 * Search callback bound to the "artists" key of the reply, whose array
 * ContentJsonParser.parseArtists turns into items.
 */
package com.galsaza.iheart;

import java.util.List;

import com.galsaza.model.metrics.iheart.common.BaseItem;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses the artist search response text (the "artists" array).
 */
final class ArtistGenresSearchCallback extends SearchArrayCallback {
    ArtistGenresSearchCallback(StationListListener listener) {
        super(listener, "artists");
    }

    @Override
    List<BaseItem> parse(JSONArray array) throws JSONException {
        return ContentJsonParser.parseArtists(array);
    }
}
