/*
 * Turns a podcast genre-by-category response into a list for a StationListListener. Failures call
 * listener.onFailure and are logged. A null body yields onResults(null). Any other body is cached
 * in SearchResultCache before IHeartApi.parseShows reads it and reports to the listener.
 */
package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;

import org.apache.http.Header;

/**
 * Caches a podcast category response under its url and parses it as station values into a
 * list.
 */
final class PodcastGenreHandler extends BinaryResponseHandler {
    final        StationListListener listener;
    final        String              url;

    PodcastGenreHandler(StationListListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] data, Throwable err) {
        if (listener != null) {
            listener.onFailure();
        }
        Log.i("IHEART_NEW", "getPodcastsRadioGenreByCategoryId  onFailure: " + err);
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        if (data == null && listener != null) {
            listener.onResults(null);
        } else if (data != null) {
            com.galsaza.model.metrics.Payload p = new com.galsaza.model.metrics.Payload();
            p.data = data;
            p.contentType = "";
            p.fileName = url;

            SearchResultCache cache = SearchResultCache.getInstance();
            // The cache entry is written before parseShows runs, so the body is stored whatever
            // parsing later reports.
            cache.saveResult(p);
            String str = new String(data);
            IHeartApi.parseShows(str, listener);
            Log.i("IHEART_NEW", "getPodcastsRadioGenreByCategoryId  onSuccess: " + str);
        }
    }

}
