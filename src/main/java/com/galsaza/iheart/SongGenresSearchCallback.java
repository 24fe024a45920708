package com.galsaza.iheart;

import android.util.Log;

import java.util.List;

import com.galsaza.http.TextResponseHandler;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the track search response text (the "tracks" array). As with the station search, nothing is
 * cached.
 */
final class SongGenresSearchCallback extends TextResponseHandler {
    final        StationListListener listener;

    SongGenresSearchCallback(StationListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        Log.i("IHEART_NEW", "SongGenresSearchCallback  onFailure  arg0: " + error);
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            JSONObject root = new JSONObject(response);
            // A response without "tracks" counts as no results, not as a failure.
            if (!root.has("tracks") && listener != null) {
                listener.onResults(null);
                return;
            }

            JSONArray      array = root.getJSONArray("tracks");
            List<BaseItem> items = ContentJsonParser.parseTracks(array);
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
