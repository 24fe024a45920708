/*
 * Handles the device's profile reply by filling the shared AppConfig singleton with the server
 * URL, account id and token, then notifies the caller's handler. fetchRegCode builds its request
 * URL from those same fields, so this reply has to be processed before a registration code is
 * requested.
 */
package com.galsaza.storage.auth;

import com.galsaza.http.TextResponseHandler;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class AlexaProfileCallback extends TextResponseHandler {
	final AppPlayState device;
	final TextResponseHandler callback;
	
	AlexaProfileCallback(AppPlayState device, TextResponseHandler callback) {
		this.device = device;
		this.callback = callback;
	}
	
	@Override
	public final void onSuccess(String response){
		super.onSuccess(response);
		
		// The exact text "unknown command" is treated as a device without profile support, and
		// fixed defaults are set instead of parsing a reply.
		if (response != null && response.equals("unknown command")) {
			//use default
			AppConfig appConfig = AppConfig.getInstance();
			appConfig.accountToken = "123456";
			appConfig.accountId="YOUR_PRODUCT_ID";
		} else {
			try {
				AppConfig appConfig = AppConfig.getInstance();
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject.has("url")) {
					appConfig.serverUrl = jsonObject.getString("url");
				}
				if (jsonObject.has("name")) {
					appConfig.accountId = jsonObject.getString("name");
				}
				// The token always comes from device.info.creator. When the JSON lacks url or
				// name, those fields keep their previous values.
				appConfig.accountToken=device.info.creator;
			} catch (JSONException e) {
				e.printStackTrace();
				// On unparseable JSON the handler gets onFailure and the early return skips
				// onSuccess. Any AppConfig fields written before the exception stay written.
				if (callback != null) callback.onFailure(e);
				return;
			}
		}

		if (callback != null) callback.onSuccess(response);
	}

	@Override
	public final void onFailure(Throwable error) {
		super.onFailure(error);
		if (callback != null) callback.onFailure(error);
	}
	
}
