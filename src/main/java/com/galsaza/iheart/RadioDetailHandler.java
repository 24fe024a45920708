package com.galsaza.iheart;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.Payload;

import org.apache.http.Header;

/**
 * Loads one station's detail. Unlike the sibling handlers, the cache entry stores the station
 * id as its content type, keyed by url.
 */
final class RadioDetailHandler extends BinaryResponseHandler {
    final        ItemCallback listener;
    final        String       url;
    final        String       stationId;

    RadioDetailHandler(ItemCallback listener, String url, String stationId) {
        this.listener = listener;
        this.url = url;
        this.stationId = stationId;
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] data, Throwable err) {
        // Request failures report onEmpty. Only a null body on success reports onItemLoaded(null).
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
            p.fileName = url;
            p.contentType = stationId;
            p.data = data;
            SearchResultCache cache = SearchResultCache.getInstance();
            cache.saveResult(p);
            String               str       = new String(data);
            IHeartApi.parseFirstStation(str, listener);
        }
    }
}
