/*
 * Pulls the play id out of a JSON response and hands it to a TextResponseHandler delegate. A
 * successful HTTP response without a usable id is turned into a failure. This way the delegate
 * sees exactly one onSuccess(playId) or one four-argument onFailure for each response.
 */
package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.http.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CustomRadioPlayIdCallback extends BinaryResponseHandler {
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
		Log.i("IHEART_NEW", "getCustomRadioPlayId onFailure : " + error);
		// HTTP-level failures are passed through with their original status, headers, body and
		// error.
		if(delegate != null) {
			delegate.onFailure(statusCode, headers, responseBody, error); 
		}
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        String playId = null;
        String content = responseBody == null ? "" : new String(responseBody);
        Log.i("IHEART_NEW", "getCustomRadioPlayId  onSuccess: " + content);
        
        // A body that is not JSON, or that has no "id" key, leaves playId null.
        try {
			JSONObject jsobj = new JSONObject(content);
			if(jsobj.has("id")) {
				playId = jsobj.getString("id");
				Log.i("IHEART_NEW", "getCustomRadioPlayId  id: "+ playId);
			}
        } catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Success requires a non-empty id. For example, {"id":"42"} calls onSuccess("42"), while
		// {"id":""} or an unparsable body calls onFailure with the original status and body plus a
		// "no play id" error.
		if(delegate != null && playId != null && playId.length() > 0) {
			delegate.onSuccess(playId);
		} else if(delegate != null) {
			delegate.onFailure(statusCode, headers, responseBody, new Throwable("no play id"));
		}
	}
	
	final TextResponseHandler delegate;
	CustomRadioPlayIdCallback(TextResponseHandler delegate) {
		super();
		this.delegate = delegate;
	}
}
