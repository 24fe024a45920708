package com.galsaza.iheart;

import android.util.Log;

import com.galsaza.http.BinaryResponseHandler;
import com.galsaza.http.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CustomRadioPlayIdCallback extends BinaryResponseHandler {
	
	@Override
	public final void onFailure(int arg1, Header[] arg2, byte[] arg3, Throwable arg4) {
		super.onFailure(arg1, arg2, arg3, arg4);
		Log.i("IHEART_NEW", "getCustomRadioPlayId onFailure : " + arg4);
		if(delegate != null) {
			delegate.onFailure(arg1, arg2, arg3, arg4); 
		}
    }

    @Override
    public final void onSuccess(int arg1, Header[] arg2, byte[] arg3) {
        super.onSuccess(arg1, arg2, arg3);
        String playId = null;
        String content = arg3 == null ? "" : new String(arg3);
        Log.i("IHEART_NEW", "getCustomRadioPlayId  onSuccess: " + content);
        
        try {
			JSONObject jsobj = new JSONObject(content);
			if(jsobj.has("id")) {
				playId = jsobj.getString("id");
				Log.i("IHEART_NEW", "getCustomRadioPlayId  id: "+ playId);
			}
        } catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(delegate != null && playId != null && playId.length() > 0) {
			delegate.onSuccess(playId);
		} else if(delegate != null) {
			delegate.onFailure(arg1, arg2, arg3, new Throwable("no play id"));
		}
	}
	
	final TextResponseHandler delegate;
	CustomRadioPlayIdCallback(TextResponseHandler delegate) {
		super();
		this.delegate = delegate;
	}
}
