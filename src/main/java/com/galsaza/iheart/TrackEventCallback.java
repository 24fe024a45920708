package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.Payload;

import java.util.List;

import org.apache.http.Header;

final class TrackEventCallback extends BinaryResponseHandler {

	@Override
	public final void onFailure(int arg1, Header[] arg2, byte[] arg3,
			Throwable arg4) {

		Log.i("IHEART_NEW", "getTrackEvent onFailure : " + arg4.getMessage());
		if(callback != null) {
			callback.onError(arg4);
		}
	}

	@Override
	public final void onSuccess(int arg1, Header[] arg2, byte[] arg3) {

		if(arg3 == null) {
			if(callback != null) {
				callback.onStationsLoaded((List<ClientStats>)null);
			}
			return;
		}		
		
		Payload pl = new Payload();
		pl.fileName = cacheKey;
		pl.contentType = cacheTag;
		pl.data = arg3;
		SearchResultCache.getInstance().saveResult(pl);
		String strContext = new String(arg3);
		IHeartApi.parseEvents(strContext, callback);
		Log.i("IHEART_NEW", "getTrackEvent  onSuccess  arg0: " + strContext);
	}

	final StationsCallback callback;
	final String cacheKey;
	final String cacheTag;
	TrackEventCallback(StationsCallback callback, String cacheKey, String cacheTag) {
        this.callback = callback;
        this.cacheKey = cacheKey;
        this.cacheTag = cacheTag;
	}		
}
