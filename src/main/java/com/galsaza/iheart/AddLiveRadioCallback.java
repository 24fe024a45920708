/*
 * Reports whether adding a live station to favorites worked by calling onChanged or onChangeFailed
 * on a StatusListener. On success it logs the response text, and on failure it logs only the
 * event.
 */
package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;

import org.apache.http.Header;

final class AddLiveRadioCallback extends BinaryResponseHandler {
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        Log.i("IHEART_NEW", "addLiveRadioToFavorite onFailure: ");
        
        if (listener != null) {
        	listener.onChangeFailed();
        }
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        
        // Decodes with the platform default charset and uses "" for a missing body. The text is
        // only logged and plays no part in the decision.
        String content = responseBody == null ? "" : new String(responseBody);
        Log.i("IHEART_NEW", "addLiveRadioToFavorite onSuccess: " + content);   
        if (listener != null) {
        	listener.onChanged();
        }
    }	

    /**
     * Can be null, which makes both outcomes log-only.
     */
    final StatusListener listener;
    AddLiveRadioCallback(StatusListener listener) {
        super();
        this.listener = listener;
    }		

}
