/*
 * Handles the reply for one live station. A non-null body is stored in SearchResultCache under the
 * url with an empty tag, then handed as text to IHeartApi.parseFirstStation, which reports to the
 * same ItemCallback. A missing body gives onItemLoaded(null), and a failure gives onEmpty.
 */
package com.galsaza.iheart;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.Payload;

import org.apache.http.Header;

/**
 * Caches the live station response under its url, then passes only the first parsed station to
 * the item callback.
 */
final class LiveRadioInfoHandler extends BinaryResponseHandler {
    final        ItemCallback listener;
    final        String       url;

    LiveRadioInfoHandler(ItemCallback listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    /**
     * A request failure reports onEmpty, not an error.
     */
    @Override
    public void onFailure(int code, Header[] headers, byte[] data, Throwable err) {
        if (listener != null) {
            listener.onEmpty();
        }
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        // Both branches depend on data; when data is null and there is no listener, the call does
        // nothing.
        if (data == null && listener != null) {
            listener.onItemLoaded(null);
        } else if (data != null) {
            Payload  p     = new Payload();
            p.fileName = url;
            p.contentType = "";
            p.data = data;
            SearchResultCache cache = SearchResultCache.getInstance();
            // Caching comes before parsing, so the raw body is kept whatever the parse yields.
            cache.saveResult(p);
            String               str       = new String(data);
            IHeartApi.parseFirstStation(str, listener);
        }
    }
}
