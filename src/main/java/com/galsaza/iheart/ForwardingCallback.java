/*
 * Maps the outcome of a text response onto StatusListener calls and ignores the result text. The
 * base handler always runs first.
 */
package com.galsaza.iheart;

import com.galsaza.http.TextResponseHandler;

final class ForwardingCallback extends TextResponseHandler{
    @Override
    public final void onSuccess(String result) {
        super.onSuccess(result);
        if (listener != null) {
        	listener.onChanged();
        }
    }

    
    @Override
    public final void onFailure(Throwable error) {
        super.onFailure(error);
        if(listener != null) {
        	listener.onChangeFailed();
        }
    }    
    

    /**
     * Can be null, in which case nothing is forwarded.
     */
    final StatusListener listener;
    
    
    ForwardingCallback(StatusListener listener) {
        super();
        this.listener = listener;
    }	    
}
