package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.Payload;

import org.apache.http.Header;

/**
 * Caches the top-genre custom radio response under its url and parses its hits into a station
 * list for the listener.
 */
final class CustomRadioTopGenreHandler extends BinaryResponseHandler {
    final        StationListListener listener;
    final        String              url;

    CustomRadioTopGenreHandler(StationListListener listener, String url) {
        this.listener = listener;
        this.url = url;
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
            p.fileName = url;
            p.contentType = "";
            SearchResultCache cache = SearchResultCache.getInstance();
            // The cache entry is keyed by url with an empty content type. It is written
            // before the body is parsed.
            cache.saveResult(p);
            String str = new String(data);
            IHeartApi.parseHits(str, listener);
            Log.i("IHEART_NEW", "getCustomRadioTopGenreDetail onSuccess: " + str);
        }
    }
}
