/*
 * Handles a track-event response. A successful body is cached under a caller-given key and tag,
 * then parsed with parseEvents, which notifies the StationsCallback. A null body yields
 * onStationsLoaded(null) without caching, and an HTTP failure logs the message and calls onError.
 */
package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.Payload;

import org.apache.http.Header;

final class TrackEventCallback extends BinaryResponseHandler {

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {

		Log.i("IHEART_NEW", "getTrackEvent onFailure : " + error.getMessage());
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
		
		Payload pl = new Payload();
		pl.fileName = cacheKey;
		// The tag goes into the content-type slot, as in MyStationGenresCallback.
		pl.contentType = cacheTag;
		pl.data = responseBody;
		SearchResultCache.getInstance().saveResult(pl);
		String strContext = new String(responseBody);
		// Parsing notifies the callback before the log line below runs, so the callback sees the
		// result first.
		IHeartApi.parseEvents(strContext, callback);
		Log.i("IHEART_NEW", "getTrackEvent  onSuccess  arg0: " + strContext);
	}

	/**
	 * Can be null, in which case the success path still caches the payload and parses it.
	 */
	final StationsCallback callback;
	final String cacheKey;
	final String cacheTag;
	TrackEventCallback(StationsCallback callback, String cacheKey, String cacheTag) {
        this.callback = callback;
        this.cacheKey = cacheKey;
        this.cacheTag = cacheTag;
	}		
}
