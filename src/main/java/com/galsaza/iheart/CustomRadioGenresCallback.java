package com.galsaza.iheart;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.Payload;

import java.util.List;

import org.apache.http.Header;

final class CustomRadioGenresCallback extends BinaryResponseHandler {
	@Override
	public final void onFailure(int arg1, Header[] arg2, byte[] arg3, Throwable arg4) {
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
		
		String strContext = new String(arg3);
		Payload pl = new Payload();
		pl.fileName = cacheKey;
		pl.contentType = "";
		pl.data = arg3;
		SearchResultCache.getInstance().saveResult(pl);
		IHeartApi.parseHitsList(strContext, callback);
	}
	
	final StationsCallback callback;
	final String cacheKey;
	CustomRadioGenresCallback(StationsCallback callback, String cacheKey) {
		super();
        this.callback = callback;
        this.cacheKey = cacheKey;
	}
}
