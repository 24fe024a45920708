/*
 * Completes a credential login. It takes the "Result" entry from the session's result map, parses
 * it into a UserAccount, and gives that to the listener. On error the listener gets a bare
 * onError, without the Throwable.
 */
package com.galsaza.iheart;

import com.galsaza.dlna.upnp.ResultCallback;
import com.galsaza.model.metrics.Metadata;

import java.util.Map;

final class LoginCallback implements ResultCallback {
    
    @Override
    public final void onError(Throwable error) {
    	if(this.callback != null) {
    		this.callback.onError();
    		new Exception("User Login Failed.");
    	}
    }
    

	@Override
	public final void onSuccess(Map result) {
        if(this.callback != null) {
            // The map needs a "Result" entry, and that entry's string form is the JSON that gets
            // parsed.
            String userinfoString = result.get("Result").toString();	
        	Metadata info = AccountManager.parseUserDetails(userinfoString);
    		// info is null when the result is not valid JSON.
    		this.callback.onSuccess(info);
        }    
        
	}

    final AccountManager outer;
    /**
     * When this is null, both outcomes are ignored.
     */
    final LoginListener callback;
	
    LoginCallback(AccountManager mgr, LoginListener cb) {
        super();
        this.outer = mgr;
        this.callback = cb;
    }    
    
    
}
