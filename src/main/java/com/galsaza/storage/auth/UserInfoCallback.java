/*
 * Adapts the DLNA ResultCallback to AuthCallback for fetchUserInfo. Errors become a generic "Get
 * User Info Failed." exception without the original cause. On success, the map's Result entry is
 * passed through AuthClient.parseUserInfo.
 */
package com.galsaza.storage.auth;

import com.galsaza.dlna.upnp.ResultCallback;
import com.galsaza.model.config.AmazonSession;

import java.util.Map;

final class UserInfoCallback implements ResultCallback {
	final AuthCallback handler;
	
	UserInfoCallback(AuthCallback handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onError(Throwable e) {
		if (handler != null) handler.onFailure(new Exception("Get User Info Failed."));
	}

	@Override
	public final void onSuccess(Map result) {
		if (handler != null) {
			AmazonSession auth = AuthClient.parseUserInfo(result.get("Result").toString());
			handler.onSuccess(auth);
		}
	}
}
