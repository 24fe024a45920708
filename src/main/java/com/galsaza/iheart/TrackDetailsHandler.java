/*
 * Handles the reply for one track. A non-null body is saved in SearchResultCache under url with an
 * empty tag, so loadSearchResult(url, "") returns it later. Its text is then parsed by
 * IHeartApi.parseTrack, which reports to the same ItemCallback.
 */
package com.galsaza.iheart;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.Payload;

import org.apache.http.Header;

/**
 * Caches a track's response under its url, then parses the track for the item callback.
 */
final class TrackDetailsHandler extends BinaryResponseHandler {

    final        ItemCallback listener;
    final        String       url;

    TrackDetailsHandler(ItemCallback cb, String url) {
        this.listener = cb;
        this.url = url;
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] data, Throwable err) {
        // Failures report onEmpty, not an error. A null body on success reports onItemLoaded(null).
        if (listener != null) {
            listener.onEmpty();
        }
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        if (data == null && listener != null) {
            listener.onItemLoaded(null);
        } else if (data != null) {
            // Saving before parsing keeps the raw body cached whatever the parse reports.
            Payload  p     = new Payload();
            p.fileName = url;
            p.contentType = "";
            p.data = data;
            SearchResultCache cache = SearchResultCache.getInstance();
            cache.saveResult(p);
            String               str       = new String(data);
            IHeartApi.parseTrack(str, listener);
        }
    }

}
