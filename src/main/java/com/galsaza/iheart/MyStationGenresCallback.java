/*
 * Handles the response of a station-genre request. A successful body is cached under a
 * caller-given key and tag and then parsed with parseStationValues, which notifies the
 * StationsCallback. A null body yields onStationsLoaded(null) without caching, and a failure logs
 * the message and calls onError.
 */
package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.Payload;

import org.apache.http.Header;

final class MyStationGenresCallback extends BinaryResponseHandler {

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

		Log.i("IHEART_NEW", "getMyStationGenres onFailure arg0: " + error.getMessage());		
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
		
		Log.i("IHEART_NEW", "getMyStationGenres onSuccess arg0: " + strContext);
		Payload pl = new Payload();
		pl.fileName = cacheKey;
		pl.data = responseBody;
		// The payload's content-type slot holds the caller's cacheTag, whereas GenreListCallback
		// stores "" in it.
		pl.contentType = cacheTag;
		SearchResultCache.getInstance().saveResult(pl);
		// Parsing happens after the cache write, so the cache holds the raw bytes even when
		// parsing fails.
		IHeartApi.parseStationValues(strContext, callback);
	}
	
	final StationsCallback callback;
	final String cacheKey;
	/**
	 * Stored as the payload's content type, which lets cached entries be told apart beyond their
	 * key.
	 */
	final String cacheTag;
    MyStationGenresCallback(StationsCallback callback, String cacheKey, String cacheTag) {
        super();
        this.callback = callback;
        this.cacheKey = cacheKey;
        this.cacheTag = cacheTag;
    }	
	
}
