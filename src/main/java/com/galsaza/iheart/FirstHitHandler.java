/*
 * Handles the reply to a talk show search. A non-null body is stored in SearchResultCache under
 * the request url with an empty tag, and its text then goes to IHeartApi.parseFirstHit with the
 * same ItemCallback. A failure ends in onEmpty, and a missing body ends in onItemLoaded(null).
 */
package com.galsaza.iheart;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.Payload;

import org.apache.http.Header;

/**
 * Caches the talk show search response under its url, then passes only the first hit to the item
 * callback.
 */
final class FirstHitHandler extends BinaryResponseHandler {
    /**
     * May be null; every callback checks it, but a body is still cached and parsed when it is
     * null.
     */
    final        ItemCallback listener;
    final        String       url;

    FirstHitHandler(ItemCallback listener, String url) {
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
        // When there is neither a body nor a listener, nothing happens at all.
        if (data == null && listener != null) {
            listener.onItemLoaded(null);
        } else if (data != null) {
            Payload p = new Payload();
            p.fileName = url;
            p.contentType = "";
            p.data = data;
            SearchResultCache.getInstance().saveResult(p);
            IHeartApi.parseFirstHit(new String(data), listener);
        }
    }
}
