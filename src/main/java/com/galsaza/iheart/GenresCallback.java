/*
 * Handles the response of a genre-activities request. A successful body is cached under the
 * request URL and then parsed with parseActivities, which delivers the result to the
 * StationsCallback. A null body yields onStationsLoaded(null) with no cache entry. A failure logs
 * the error message and calls onError.
 */
package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.Payload;

import org.apache.http.Header;

final class GenresCallback extends BinaryResponseHandler {

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

		Log.i("IHEART_NEW", "getPerfectForGenres onFailure arg0: " + error.getMessage());		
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
		Payload payload = new Payload();
		// The request URL is the cache key, so a repeated request for the same URL overwrites the
		// earlier entry.
		payload.fileName = url;
		payload.data = responseBody;
		payload.contentType = "";
	
		SearchResultCache.getInstance().saveResult(payload);
		IHeartApi.parseActivities(new String(responseBody), callback);
		// The body is logged only after parsing has already notified the callback.
		Log.i("IHEART_NEW", "getPerfectForGenres onSuccess arg0: " + new String(responseBody));
	}
	
	final StationsCallback callback;
	final String url;
    GenresCallback(StationsCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }	
	
}
