package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.http.TextResponseHandler;

import org.apache.http.Header;

final class CreateCustomRadioCallback extends BinaryResponseHandler {
	
	@Override
	public final void onFailure(int arg1, Header[] arg2, byte[] arg3, Throwable arg4) {
        super.onFailure(arg1, arg2, arg3, arg4);
        Log.i("IHEART_NEW", "addCustomRadio onFailure : " + arg4);
        if(delegate != null) {
        	delegate.onFailure(arg1, arg2, arg3, arg4); 
        }
    }

    @Override
    public final void onSuccess(int arg1, Header[] arg2, byte[] arg3) {
        super.onSuccess(arg1, arg2, arg3);
        if(arg3 == null) {
        	if(delegate != null) {
        		delegate.onSuccess((String)null);
        	}
        	return;
        }
        
        String content = new String(arg3);
        Log.i("IHEART_NEW", "addCustomRadio  onSuccess: " + content);
        String stationId = IHeartApi.parseRadioStationId(content);
        if(stationId == null || stationId.length() == 0) {
        	if(delegate != null) {
        		delegate.onFailure(arg1, arg2, arg3, new Throwable("no station id"));
        	}
        	return;
        }
        
        Log.i("IHEART_NEW", "addCustomRadio radioStationId: " + stationId);
        if(delegate != null) {
        	delegate.onSuccess(stationId);
        }
    }
    
    final TextResponseHandler delegate;
    CreateCustomRadioCallback(TextResponseHandler delegate) {
        super();
        this.delegate = delegate;
    }	

}
