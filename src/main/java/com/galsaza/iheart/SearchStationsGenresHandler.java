/*
 * Turns a station search text response into frequency-station items for a StationListListener. The
 * root's "stations" array goes through ContentJsonParser.parseFrequencyStations, and the resulting
 * list reaches onResults. Request failures and JSON errors both become onFailure. Unlike the
 * binary handlers, this one caches nothing.
 */
package com.galsaza.iheart;

import android.util.Log;

import java.util.List;

import com.galsaza.http.TextResponseHandler;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchStationsGenresHandler extends TextResponseHandler {
    final        StationListListener listener;

    SearchStationsGenresHandler(StationListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        // error.getMessage() is called directly, so this line expects a non-null error.
        Log.i("IHEART_NEW", "getSearchingStationsGenres  onFailure  arg0: " + error + "    " + error.getMessage());
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Log.i("IHEART_NEW", "getSearchingStationsGenres  onSuccess  arg0: " + response);
        try {
            JSONObject root = new JSONObject(response);
            // A root without "stations" is an empty result, not a failure. With no listener the
            // check is skipped, getJSONArray throws, and the catch makes no further call.
            if (!root.has("stations") && listener != null) {
                listener.onResults(null);
                return;
            }

            JSONArray      stations           = root.getJSONArray("stations");
            List<BaseItem> frequencystations  = ContentJsonParser.parseFrequencyStations(stations);
            if (listener != null) {
                listener.onResults(frequencystations);
            }
        } catch (JSONException e) {
            // A malformed response is reported as a failure.
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
        }

    }
}
