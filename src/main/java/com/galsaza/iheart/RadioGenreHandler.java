package com.galsaza.iheart;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.Payload;

import org.apache.http.Header;

/**
 * Caches a station's genre response under the station id, then parses it for the item callback.
 */
final class RadioGenreHandler extends BinaryResponseHandler {

    final        ItemCallback listener;
    final        String       stationId;

    RadioGenreHandler(ItemCallback cb, String stationId) {
        this.listener = cb;
        this.stationId = stationId;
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
            Payload  p     = new Payload();
            p.fileName = stationId;
            p.contentType = "";
            p.data = data;
            SearchResultCache cache = SearchResultCache.getInstance();
            cache.saveResult(p);
            String               str       = new String(data);
            IHeartApi.parseTrack(str, listener);
        }
    }

}
