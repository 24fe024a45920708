/*
 * Caches the raw bytes of a genre-list response under the caller's key, then parses the categories
 * and delivers them to a StationsCallback. A missing body is reported as a null station list and
 * is not cached. An HTTP failure goes to onError.
 */
package com.galsaza.iheart;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.Payload;

import org.apache.http.Header;

final class GenreListCallback extends BinaryResponseHandler {
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if(callback != null) {
			callback.onError(error);
		}
	}
	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if(responseBody == null) {
			if(callback != null) {
				callback.onStationsLoaded(null);
			}
			return;
		}
		
		String strContext = new String(responseBody);
		Payload pl = new Payload();
		pl.fileName = cacheKey;
		pl.contentType = "";
		pl.data = responseBody;
		
		// The cache write happens before parsing, so a body that later fails to parse is still
		// stored.
		SearchResultCache.getInstance().saveResult(pl);
		IHeartApi.parseCategories(strContext, callback);
	}
	
    final StationsCallback callback;
    /**
     * This key becomes the cached payload's file name.
     */
    final String cacheKey;
    GenreListCallback(StationsCallback callback, String cacheKey) {
        super();
        this.callback = callback;
        this.cacheKey = cacheKey;
    }    
    
}
