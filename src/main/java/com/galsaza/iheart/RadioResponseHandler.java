package com.galsaza.iheart;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.model.metrics.SkipInfo;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the stream url response. It parses skip information from the body and passes it to
 * the callback. Nothing is cached here.
 */
final class RadioResponseHandler extends BinaryResponseHandler {
    final        ResultCallback listener;

    RadioResponseHandler(ResultCallback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] data, Throwable err) {
        super.onFailure(code, headers, data, err);
        if (listener != null) {
            listener.onError(err);
        }
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        // The superclass is notified first. On a JSON error the trace is printed and the callback
        // gets onError.
        super.onSuccess(code, headers, data);
        if (listener != null) {
            try {
                JSONObject obj  = new JSONObject(new String(data));
                SkipInfo size = IHeartApi.parseSkipInfo(obj);
                listener.onSuccess(size);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onError(e);
            }
        }
    }
}
