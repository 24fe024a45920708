/*
 * Handles account operations for a device and turns their raw results into model objects. Each
 * public request method gets the device session from the application instance. With no session it
 * reports onError to the listener at once. Otherwise it passes the request to the session along
 * with a callback object, and that callback later converts the session's result string with one of
 * the three static parsers. The parsers read a JSON string and fill every known field, defaulting
 * absent keys to empty strings. They return null when the string is not valid JSON, so a
 * listener's onSuccess can receive null.
 */
package com.galsaza.iheart;

import com.galsaza.app.WAApplication;
import com.galsaza.dlna.DeviceSession;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.Metadata;
import com.galsaza.model.metrics.UserAccount;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountManager {
	
    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }	
    
    private AccountManager() {
    }
    
    /**
     * With no session, a non-null listener gets onError synchronously before this returns, and a
     * null listener gets nothing. Otherwise the answer arrives later through UserInfoCallback,
     * which parses it with parseUserInfo.
     */
    public final void getUserInfo(String deviceId, UserInfoListener listener) {
        DeviceSession session = WAApplication.instance.getDeviceSession();
        if (session == null) {
        	if(listener != null) {
        		listener.onError();
        		new Exception("dlna service is null");
        	}
        } else {
        	session.getUserInfo(deviceId, new UserInfoCallback(this, listener));        	
        }
    }    
    
    /**
     * Follows the same pattern as getUserInfo, but the result goes through SimpleLoginCallback and
     * parseMessageResult, so the listener only ever receives a label.
     */
    public final void login(String deviceId, LoginListener listener) {
    	DeviceSession session = WAApplication.instance.getDeviceSession();
    	if (session == null) {
    		if(listener != null) {
    			listener.onError();
    			new Exception("dlna service is null");
    		}
    	} else {
    		session.login(deviceId, new SimpleLoginCallback(this, listener));
    	}
    }
    
    /**
     * The credentials and region code go to the session unchanged. LoginCallback parses the reply
     * with parseUserDetails, so the listener receives a UserAccount.
     */
    public final void loginWithCredentials(String deviceId, String userMail, String userPwd, String regionCode, LoginListener listener) {
        DeviceSession session = WAApplication.instance.getDeviceSession();
        if (session == null) {
        	if(listener != null) {
        		listener.onError();
        		new Exception("dlna service is null");
        	}
        } else {
        	session.loginWithCredentials(deviceId, userMail, userPwd, regionCode, new LoginCallback(this, listener));
        	
        }

    }
    
    /**
     * The message falls back to "Auto_Define" when "msg" is missing. For "not login" or "action
     * timeout", no other field is read, so the remaining fields keep whatever DeviceInfo starts
     * with. For example, {"msg":"not login","name":"x"} yields message "not login" and leaves
     * userName untouched.
     */
    static DeviceInfo parseUserInfo(String userInfoString) {
        DeviceInfo deviceinfo = new DeviceInfo();
        try {
            JSONObject jsobj = new JSONObject(userInfoString);
            if (jsobj.has("msg")) {
                deviceinfo.message = jsobj.getString("msg");
            } else {
                deviceinfo.message = "Auto_Define";
            } 
            
            if (deviceinfo.message != null && (deviceinfo.message.equals("not login") || deviceinfo.message.equals("action timeout"))) {
            	// not logged in or timed out: only the message is filled in
            } else {
            	if (jsobj.has("name")) {
            		deviceinfo.userName = jsobj.getString("name");
            	} else {
            		deviceinfo.userName = "";
            	} 
            	
            	if (jsobj.has("sessionId")) {
            		try {
						// The session id is URL-decoded, so "a%2Bb" becomes "a+b" and a literal
						// "+" becomes a space. If decoding throws, sessionId stays unset instead
						// of defaulting to "".
						deviceinfo.sessionId = URLDecoder.decode(jsobj.getString("sessionId"), "utf-8");  
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
            	} else {
            		deviceinfo.sessionId = "";
            	}
            	
            	
            	if (jsobj.has("profileId")) {
            		deviceinfo.profileId = jsobj.getString("profileId");
            	} else {
            		deviceinfo.profileId = "";
            	} 
            	// The web API's user id (X-User-Id) is the profile id.
            	deviceinfo.userId = deviceinfo.profileId;
            	
            	if (jsobj.has("custom.radio")) {
            		deviceinfo.customRadio = jsobj.getString("custom.radio");
            	} else {
            		deviceinfo.customRadio = "";
            	} 
            }
        } catch (JSONException e) {
        	e.printStackTrace();
        	// Malformed JSON discards every field read so far, and the caller gets null rather
        	// than a partial object.
        	deviceinfo = null;
        }
        return deviceinfo;
    }
    
    /**
     * Only "msg" is read, into label. The object is a LoginResult typed as Metadata, and it is
     * null when the input is not valid JSON.
     */
    static Metadata parseMessageResult(String messageString) {
        LoginResult result = new LoginResult();
        try {
            JSONObject jsobj = new JSONObject(messageString);
            if (jsobj.has("msg")) {
                result.label = jsobj.getString("msg");
            } else {
                result.label = "";
            }

        } catch (JSONException e) {
        	e.printStackTrace();
        	result = null;
        }
        
        return result;
    }
    
    /**
     * Every key is copied as a raw string into a UserAccount, with "" for a missing key. Unlike
     * parseUserInfo, sessionId is not URL-decoded here.
     */
    static Metadata parseUserDetails(String messageString) {
        UserAccount result = new UserAccount();
        try {
            JSONObject jsobj = new JSONObject(messageString);
            if (jsobj.has("userId")) {
                result.userId = jsobj.getString("userId");
            } else {
                result.userId = "";
            }
            
            if (jsobj.has("sessionId")) {
            	result.sessionId = jsobj.getString("sessionId");
            } else {
            	result.sessionId = "";
            }
            
            if (jsobj.has("countryCode")) {
            	result.countryCode = jsobj.getString("countryCode");
            } else {
            	result.countryCode = "";
            }  
            
            
            if (jsobj.has("status")) {
            	result.status = jsobj.getString("status");
            } else {
            	result.status = "";
            } 
            
            if (jsobj.has("subStatus")) {
            	result.subStatus = jsobj.getString("subStatus");
            } else {
            	result.subStatus = "";
            } 
            
            if (jsobj.has("userMessage")) {
            	result.userMessage = jsobj.getString("userMessage");
            } else {
            	result.userMessage = "";
            } 
            
            if (jsobj.has("msg")) {
                result.label = jsobj.getString("msg");
            } else {
                result.label = "";
            }
            
        } catch (JSONException e) {
        	e.printStackTrace();
        	result = null;
        }
        
        return result;
    }
    
    /**
     * Null until the first getInstance call.
     */
    private static AccountManager instance;
}
