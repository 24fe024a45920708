package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.Payload;

import org.apache.http.Header;

/**
 * Caches the top-genre custom radio response under the genre id and parses its hits into a station
 * list for the listener.
 */
final class CustomRadioTopGenreHandler extends BinaryResponseHandler {
    final        StationListListener listener;
    final        String              genreId;

    CustomRadioTopGenreHandler(StationListListener listener, String genreId) {
        this.listener = listener;
        this.genreId = genreId;
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] data, Throwable err) {
        Log.i("IHEART_NEW", "getCustomRadioTopGenreDetail onFailure: " + err);
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        // A null body is reported as null results, not as an empty list.
        if (data == null) {
            listener.onResults(null);
        } else {
            Payload  p     = new Payload();
            p.data = data;
            p.fileName = genreId;
            p.contentType = "";
            SearchResultCache cache = SearchResultCache.getInstance();
            // The cache entry is keyed by genre id with an empty content type. It is written
            // before the body is parsed.
            cache.saveResult(p);
            String str = new String(data);
            IHeartApi.parseHits(str, listener);
            Log.i("IHEART_NEW", "getCustomRadioTopGenreDetail onSuccess: " + str);
        }
    }
}
