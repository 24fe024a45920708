/*
 * Handles the similar-artists reply. A non-null body is written to SearchResultCache under url
 * with an empty tag, then IHeartApi.parseSimilarArtists receives artistId, the text and the
 * NamedListCallback, so the list is reported against that artist. A failure is logged and ends in
 * onEmpty, and with neither a body nor a listener nothing happens.
 */
package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.Payload;

import org.apache.http.Header;

/**
 * Fetches artists similar to an artist. The response is cached under its url, but parsed results
 * are reported against artistId.
 */
final class SimilarArtistsHandler extends BinaryResponseHandler {
    final        NamedListCallback listener;
    final        String                 artistId;
    final        String                 url;

    SimilarArtistsHandler(NamedListCallback listener, String artistId, String url) {
        this.listener = listener;
        this.artistId = artistId;
        this.url = url;
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] data, Throwable err) {
        Log.i("IHEART_NEW", "getSimilarRadioByArtistId  onFailure ");
        if (listener != null) {
            // A request failure reports onEmpty, not an error.
            listener.onEmpty();
        }
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        if (data == null && listener != null) {
            // A null body still reports the section as loaded, with null content, rather than
            // calling onEmpty.
            listener.onSectionLoaded(artistId, null);
        } else if (data != null) {
            Payload  p     = new Payload();
            p.fileName = url;
            p.data = data;
            p.contentType = "";
            SearchResultCache cache = SearchResultCache.getInstance();
            cache.saveResult(p);
            String               str       = new String(data);
            // artistId travels with the text because the parser, not this handler, reports the
            // section for a real body.
            IHeartApi.parseSimilarArtists(artistId, str, listener);
        }
    }

}
