/*
 * Handles the reply to a custom radio creation: it decodes the body, takes the station id out with
 * IHeartApi.parseRadioStationId, and reports the id or a failure to an optional
 * TextResponseHandler delegate, logging each step under the IHEART_NEW tag.
 */
package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.http.TextResponseHandler;

import org.apache.http.Header;

final class CreateCustomRadioCallback extends BinaryResponseHandler {
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The super hooks in BinaryResponseHandler are empty; the failure goes to the delegate
        // unchanged.
        super.onFailure(statusCode, headers, responseBody, error);
        Log.i("IHEART_NEW", "addCustomRadio onFailure : " + error);
        if(delegate != null) {
        	delegate.onFailure(statusCode, headers, responseBody, error); 
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        // A reply without a body counts as a success with a null station id.
        if(responseBody == null) {
        	if(delegate != null) {
        		delegate.onSuccess(null);
        	}
        	return;
        }
        
        // The body is decoded with the platform default charset, not the UTF-8 that
        // TextResponseHandler uses.
        String content = new String(responseBody);
        Log.i("IHEART_NEW", "addCustomRadio  onSuccess: " + content);
        String stationId = IHeartApi.parseRadioStationId(content);
        // A null or empty id turns the 2xx reply into a failure carrying a "no station id"
        // Throwable.
        if(stationId == null || stationId.length() == 0) {
        	if(delegate != null) {
        		delegate.onFailure(statusCode, headers, responseBody, new Throwable("no station id"));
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
