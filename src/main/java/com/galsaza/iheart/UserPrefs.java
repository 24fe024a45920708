/*
 * Stores per-device account data in private SharedPreferences files named by a key, and for the
 * "current" variants that key is the play state's uuid. The user-info group holds DeviceInfo
 * fields and is read back through PrefsReader. The user-details group holds the country code and
 * the local login fields of a UserAccount. Each call reopens the file and assigns it to
 * PrefsReader.preferences. A null or empty key makes saves do nothing and loads return null.
 */
package com.galsaza.iheart;

import android.content.SharedPreferences;

import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.Metadata;
import com.galsaza.model.metrics.UserAccount;

public final class UserPrefs {

	private UserPrefs() {		
	}

	/**
	 * All the working methods are static, so this instance is not needed to use them.
	 */
	public static UserPrefs getInstance() {
	    if (instance == null) {
	    	instance = new UserPrefs();
	    }
	    return instance;
	}
	
    /**
     * deviceInfo must be non-null, because its fields are read without a check.
     */
    public static void saveUserInfo(DeviceInfo deviceInfo, String keyName) {
    	if (keyName == null || keyName.length() == 0)
    		return;
    	PrefsReader.preferences = WAApplication.instance.getSharedPreferences(keyName,
    			android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = PrefsReader.preferences.edit();
        editor.putString("USER_NAME", deviceInfo.userName);
        editor.putString("PROFILE_ID", deviceInfo.profileId);
        editor.putString("SESSION_ID", deviceInfo.sessionId);
        editor.putString("Radio_Custom", deviceInfo.customRadio);
        editor.putString("USER_ID", deviceInfo.userId);
        editor.putString("EXPLICIT_CONTENT", deviceInfo.explicitContent);
        editor.putString("AUTO_PLAY", deviceInfo.autoPlay);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }
    
    public static DeviceInfo loadUserInfo(String keyName) {
    	if (keyName == null || keyName.length() == 0) 
    		return null;
    	return PrefsReader.loadUserInfo(keyName);
    }
    
    /**
     * meta must really be a UserAccount, and any other Metadata subtype such as LoginResult throws
     * ClassCastException on the cast. Only the three fields written here persist, and userId,
     * sessionId and status are not stored.
     */
    public static void saveUserDetails(Metadata meta, String keyName) {
    	if (keyName == null || keyName.length() == 0)
    		return;
    	PrefsReader.preferences = WAApplication.instance.getSharedPreferences(keyName,
    			android.content.Context.MODE_PRIVATE);    	
        SharedPreferences.Editor editor = PrefsReader.preferences.edit();
        editor.putString("COUNTRYCODE", ((UserAccount) meta).countryCode);
        editor.putString("LOC_USERNAME", ((UserAccount) meta).localUserName);
        editor.putString("LOC_USERPWD", ((UserAccount) meta).localPassword);
        editor.commit();
    }
    
    /**
     * Returns a fresh UserAccount with only the country code and local login fields filled, and ""
     * stands for any value never saved.
     */
    public static Metadata loadUserDetails(String keyName) {
    	if (keyName == null || keyName.length() == 0) 
    		return null;
    	
    	UserAccount result = new UserAccount();
    	
    	PrefsReader.preferences = WAApplication.instance.getSharedPreferences(keyName,
    			android.content.Context.MODE_PRIVATE); 
    	
    	result.countryCode = PrefsReader.preferences.getString("COUNTRYCODE", "");
    	
    	result.localUserName = PrefsReader.preferences.getString("LOC_USERNAME", "");
    	
    	result.localPassword = PrefsReader.preferences.getString("LOC_USERPWD", "");
    	
    	return result;
    }
    
    /**
     * Saves nothing when there is no play state. A null or empty uuid is screened out inside
     * saveUserDetails.
     */
    public static void saveCurrentUserDetails(Metadata metadata) {
    	AppPlayState state = (WAApplication.instance).playState;
    	if (state != null) {    		
    		String uuid = state.uuid;
    		UserPrefs.saveUserDetails(metadata, uuid);
    	}
    }
	
    /**
     * Returns null when there is no play state or its uuid is null or empty. Otherwise it reads
     * the file named by that uuid.
     */
    public static DeviceInfo loadCurrentUserInfo() {
    	AppPlayState state = (WAApplication.instance).playState;
    	if (state != null) {    		
    		String uuid = state.uuid;
    		if (uuid == null || uuid.length() == 0) 
    			return null;
    		return UserPrefs.loadUserInfo(uuid);
    	}
    	return null;
    }
    
    /**
     * Follows the same uuid rules as loadCurrentUserInfo, but returns the stored user details
     * instead.
     */
    public static Metadata loadCurrentUserDetails() {
    	AppPlayState state = (WAApplication.instance).playState;
    	if (state != null) {    		
    		String uuid = state.uuid;
    		if (uuid == null || uuid.length() == 0) 
    			return null;
    		return UserPrefs.loadUserDetails(uuid);
    	}
    	return null;
    }    
    
    /**
     * Null until getInstance first runs.
     */
    private static UserPrefs instance = null;

}
