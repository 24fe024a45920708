/*
 * Wraps the caller's handler for the device log-out command. Each result first goes through the
 * TextResponseHandler base behaviour and is then passed on unchanged when a handler was given.
 */
package com.galsaza.storage.auth;

import com.galsaza.http.TextResponseHandler;

final class AlexaLogOutCallback extends TextResponseHandler {
	final TextResponseHandler callback;
	
	AlexaLogOutCallback(TextResponseHandler callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onSuccess(String response){
		super.onSuccess(response);
		if (callback != null) callback.onSuccess(response);
	}
	
	@Override
	public final void onFailure(Throwable error) {
		super.onFailure(error);
		if (callback != null) callback.onFailure(error);
	}
	
}
