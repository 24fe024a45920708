/*
 * Turns a text response into an ActionListener decision: onAccepted when the text parses as a JSON
 * object, and onRejected for anything else or for a request failure.
 */
package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.TextResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class SimpleStringCallback extends TextResponseHandler {

    @Override
    public final void onSuccess(String result) {
        super.onSuccess(result);    
        
        Log.i("IHEART_NEW", "onSuccess   arg0: " + result);
    	// Only a JSON object counts, so "[]" or "true" is rejected even though both are valid
    	// JSON.
    	try {
    		// only report success when the response is valid JSON
			new JSONObject(result);
			if(callback != null) {
				callback.onAccepted();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if(callback != null) {
				callback.onRejected();
			}
		}
    }

    
    @Override
    public final void onFailure(Throwable error) {
        super.onFailure(error);
        Log.i("IHEART_NEW", "onFailure arg0: " + error + error.getMessage());
        if(callback != null) {
        	callback.onRejected();
        }
    }
    
    /**
     * Can be null, in which case both outcomes are only logged.
     */
    final ActionListener callback;
    SimpleStringCallback(ActionListener callback) {
        super();
        this.callback = callback;
    }    
    
}
