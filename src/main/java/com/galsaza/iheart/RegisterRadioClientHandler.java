package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.TextResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the radio client. The JSON response goes to parseClientInfo when it carries
 * "clientInstanceId".
 */
final class RegisterRadioClientHandler extends TextResponseHandler {
    final        ErrorCallback listener;

    RegisterRadioClientHandler(ErrorCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Log.i("IHEART_NEW", "RegisterRadioClient str: " + response);
        try {
            JSONObject json = new JSONObject(response);
            // Without a listener the response is handed on even when it lacks a client instance id
            if (json.has("clientInstanceId") || listener == null) {
                IHeartApi.parseClientInfo(response);
            }
        } catch (JSONException e) {
            // An unparseable response is reported to the listener as an error.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        Log.i("IHEART_NEW", "RegisterRadioClient onFailure str: " + error);
        if (listener != null) {
            listener.onError(error);
        }
    }

}
