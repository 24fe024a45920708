/*
 * Search callback bound to the "talkShows" key of the reply, whose array
 * ContentJsonParser.parseBanners turns into items.
 */
package com.galsaza.iheart;

import java.util.List;

import com.galsaza.model.metrics.iheart.common.BaseItem;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses the talk show search response text (the "talkShows" array).
 */
final class AllGenresSearchCallback extends SearchArrayCallback {
    AllGenresSearchCallback(StationListListener listener) {
        super(listener, "talkShows");
    }

    @Override
    List<BaseItem> parse(JSONArray array) throws JSONException {
        return ContentJsonParser.parseBanners(array);
    }
}
