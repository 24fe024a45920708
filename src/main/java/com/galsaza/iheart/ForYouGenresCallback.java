/*
 * Handles the "For You" reply. On success a non-null body is saved in SearchResultCache, keyed by
 * the url and tagged with userName, then parsed by IHeartApi.parseValues for the listener. A
 * failure is logged and reported through onFailure, and a null body gives onResults(null).
 */
package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.Payload;

import org.apache.http.Header;

/**
 * Handles the "For You" recommendations response. The raw body is cached under the request url
 * and the user, then parsed into the listener's item list.
 */
final class ForYouGenresCallback extends BinaryResponseHandler {
    final        StationListListener listener;
    final        String              url;
    final        String              userName;

    ForYouGenresCallback(StationListListener listener, String url, String userName) {
        this.listener = listener;
        this.url = url;
        this.userName = userName;
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] data, Throwable err) {
        Log.i("IHEART_NEW", "getForYouGenres onFailure: " + err);
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        if (data == null && listener != null) {
            listener.onResults(null);
        } else if (data != null) {
            Payload p = new Payload();
            p.data = data;
            p.fileName = url;
            // The user name serves as the cache tag, so the same url cached for two users is kept
            // as two rows; loadSearchResult(url, userName) finds this one.
            p.contentType = userName;
            SearchResultCache.getInstance().saveResult(p);
            IHeartApi.parseValues(new String(data), listener);
        }
    }
}
