/*
 * Converts a podcast show's episode response into a list of BaseItem episodes for a
 * StationListListener. On success the raw body is cached in SearchResultCache and parsed as JSON,
 * and the episode array goes to ContentJsonParser.parseEpisodes, whose list reaches
 * listener.onResults. Request failures, a missing episode array and malformed JSON all end in
 * listener.onFailure. A null body or a missing show object gives onResults(null).
 */
package com.galsaza.iheart;

import java.util.List;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.Payload;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Caches the podcast episodes response under its url, then reads the "allepisodes" array from
 * inside the "showRestValue" object.
 */
final class PodcastEpisodesHandler extends BinaryResponseHandler {
    final        StationListListener listener;
    final        String              url;

    PodcastEpisodesHandler(StationListListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] data, Throwable err) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        if (data == null && listener != null) {
            listener.onResults(null);
        } else if (data != null) {
            Payload  p     = new Payload();
            p.data = data;
            p.contentType = "";
            p.fileName = url;

            SearchResultCache cache = SearchResultCache.getInstance();
            cache.saveResult(p);
            String               str       = new String(data);

            // Every early exit below returns before the final callback, so the closing onResults
            // only ever sees the value returned by parseEpisodes.
            List<BaseItem>       episodes  = null;

            try {
                JSONObject root = new JSONObject(str);
                if (!root.has("showRestValue") && listener != null) {
                    listener.onResults(null);
                    return;
                }

                // root.get throws JSONException when the key is absent, which only happens here
                // when there is no listener, and the catch below then ends the call.
                JSONObject rest_root = (JSONObject) root.get("showRestValue");
                JSONArray  allEpisodes = null;
                if (rest_root.has("allepisodes")) {
                    allEpisodes = rest_root.getJSONArray("allepisodes");
                }

                // Unlike a missing show object, a show with no episode array counts as a failure
                // rather than an empty result.
                if (allEpisodes == null) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                }

                episodes = ContentJsonParser.parseEpisodes(allEpisodes);

            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailure();
                }
                return;
            }

            if (listener != null) {
                listener.onResults(episodes);
            }
        }
    }

}
