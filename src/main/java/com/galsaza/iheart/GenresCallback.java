package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.Payload;

import java.util.List;

import org.apache.http.Header;

final class GenresCallback extends BinaryResponseHandler {

	@Override
	public final void onFailure(int arg1, Header[] arg2, byte[] arg3, Throwable arg4) {

		Log.i("IHEART_NEW", "getPerfectForGenres onFailure arg0: " + arg4.getMessage());		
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
		Payload payload = new Payload();
		payload.fileName = url;
		payload.data = arg3;
		payload.contentType = "";
	
		SearchResultCache.getInstance().saveResult(payload);
		IHeartApi.parseActivities(new String(arg3), callback);
		Log.i("IHEART_NEW", "getPerfectForGenres onSuccess arg0: " + new String(arg3));
	}
	
	final StationsCallback callback;
	final String url;
    GenresCallback(StationsCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }	
	
}
