/*
 * Turns a live radio genre details response into a station list for a StationListListener. The
 * HTTP layer calls either onFailure or onSuccess. Failures go straight to listener.onFailure. A
 * non-null body is stored in SearchResultCache before IHeartApi.parseValues reads it and reports
 * to the same listener.
 */
package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;

import org.apache.http.Header;

/**
 * Handles the live radio genre details response. The raw body is cached under its url, then
 * parsed into a station list for the listener.
 */
final class LiveRadioGenreDetailsHandler extends BinaryResponseHandler {
    final        StationListListener listener;
    final        String              url;

    LiveRadioGenreDetailsHandler(StationListListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] data, Throwable err) {
        Log.i("IHEART_NEW", "getLiveRadioGenreDetails onFailure: " + err);
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        // A null body is reported as a null result list; with no listener a null body is dropped
        // without any call.
        if (data == null && listener != null) {
            listener.onResults(null);
        } else if (data != null) {
            com.galsaza.model.metrics.Payload p = new com.galsaza.model.metrics.Payload();
            p.data = data;
            p.fileName = url;
            p.contentType = "";
            SearchResultCache cache = SearchResultCache.getInstance();
            cache.saveResult(p);
            // new String(data) decodes the bytes with the platform default charset.
            String str = new String(data);
            IHeartApi.parseValues(str, listener);
            Log.i("IHEART_NEW", "getLiveRadioGenreDetails onSuccess: " + str);
        }
    }
}
