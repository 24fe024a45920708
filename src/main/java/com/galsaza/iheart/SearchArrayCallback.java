/*
 * Turns a JSON search reply into a list for a StationListListener. onSuccess parses the text,
 * finds the array under key and lets the subclass's parse build the items, which then go to
 * onResults. Subclasses supply only the key, through the constructor, and parse. A transport
 * failure, or any JSONException while reading, ends in onFailure.
 */
package com.galsaza.iheart;

import android.util.Log;

import java.util.List;

import com.galsaza.http.TextResponseHandler;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a search response text: the array under {@code key}, read by {@link #parse}. As with the station
 * search, nothing is cached.
 */
abstract class SearchArrayCallback extends TextResponseHandler {
    final        StationListListener listener;
    final        String              key;

    SearchArrayCallback(StationListListener listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    abstract List<BaseItem> parse(JSONArray array) throws JSONException;

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        Log.i("IHEART_NEW", getClass().getSimpleName() + "  onFailure  arg0: " + error);
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess(String response) {
        // The superclass handling runs first, before the listener is told anything.
        super.onSuccess(response);
        try {
            JSONObject root = new JSONObject(response);
            // A response without the array counts as no results, not as a failure.
            if (!root.has(key) && listener != null) {
                listener.onResults(null);
                return;
            }

            // Throws JSONException when the value under key is not an array, or when the key is
            // missing and there is no listener, since the early return above is then skipped; both
            // cases land in the catch.
            List<BaseItem> items = parse(root.getJSONArray(key));
            if (listener != null) {
                listener.onResults(items);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
