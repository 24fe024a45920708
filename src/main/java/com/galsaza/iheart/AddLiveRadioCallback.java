package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;

import org.apache.http.Header;

final class AddLiveRadioCallback extends BinaryResponseHandler {
    @Override
    public final void onFailure(int arg1, Header[] arg2, byte[] arg3, Throwable arg4) {
        super.onFailure(arg1, arg2, arg3, arg4);
        Log.i("IHEART_NEW", "addLiveRadioToFavorite onFailure: ");
        
        if (listener != null) {
        	listener.onRetry();
        }
    }
    
    @Override
    public final void onSuccess(int arg1, Header[] arg2, byte[] arg3) {
        super.onSuccess(arg1, arg2, arg3);
        
        String content = arg3 == null ? "" : new String(arg3);
        Log.i("IHEART_NEW", "addLiveRadioToFavorite onSuccess: " + content);   
        if (listener != null) {
        	listener.onCancel();
        }
    }	

    final StatusListener listener;
    AddLiveRadioCallback(StatusListener listener) {
        super();
        this.listener = listener;
    }		

}
