/*
 * Completes a user-info request. It parses the "Result" entry of the session's map with
 * parseUserInfo and gives the DeviceInfo to the listener, and on error it calls a bare onError.
 */
package com.galsaza.iheart;

import com.galsaza.dlna.upnp.ResultCallback;
import com.galsaza.model.metrics.DeviceInfo;

import java.util.Map;

final class UserInfoCallback implements ResultCallback {
    
    @Override
    public final void onError(Throwable error) {
    	if(this.callback != null) {
    		this.callback.onError();
    		new Exception("Get User Info Failed.");
    	}
    }
    

	@Override
	public final void onSuccess(Map result) {
        if(this.callback != null) {
            // The map needs a "Result" entry, and that entry's string form is the JSON that gets
            // parsed.
            String userinfoString = result.get("Result").toString();	
        	// info can be null for invalid JSON, or can carry only a message when the device
        	// reports "not login" or "action timeout".
        	DeviceInfo info = AccountManager.parseUserInfo(userinfoString);
    		this.callback.onSuccess(info);
        }    
        
	}

    final AccountManager outer;
    final UserInfoListener callback;
	
    UserInfoCallback(AccountManager mgr, UserInfoListener cb) {
        super();
        this.outer = mgr;
        this.callback = cb;
    }    
    
    
}
