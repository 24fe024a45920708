/*
 * Rebuilds a DeviceInfo from a private SharedPreferences file named by the key. It reads the same
 * keys that UserPrefs.saveUserInfo writes, and any missing key comes back as "". Opening the file
 * also replaces the static preferences field that UserPrefs writes to as well.
 */
package com.galsaza.iheart;

import android.content.SharedPreferences;

import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.DeviceInfo;

final class PrefsReader {
    
    /**
     * keyName is not checked here, and UserPrefs.loadUserInfo screens out null and empty names
     * before calling this.
     */
    public static DeviceInfo loadUserInfo(String keyName) {
        // This overwrites the shared static field, so later code that reads the field without
        // reopening it sees this file.
        preferences = WAApplication.instance.getSharedPreferences(keyName,
                android.content.Context.MODE_PRIVATE);
        DeviceInfo deviceInfo = new DeviceInfo();
       
        deviceInfo.userName = PrefsReader.preferences.getString("USER_NAME", "");
        deviceInfo.profileId = PrefsReader.preferences.getString("PROFILE_ID", "");
        deviceInfo.sessionId = PrefsReader.preferences.getString("SESSION_ID", "");
        deviceInfo.customRadio = PrefsReader.preferences.getString("Radio_Custom", "");
        deviceInfo.userId = PrefsReader.preferences.getString("USER_ID", "");
        deviceInfo.explicitContent = PrefsReader.preferences.getString("EXPLICIT_CONTENT", "");
        deviceInfo.autoPlay = PrefsReader.preferences.getString("AUTO_PLAY", "");
        
        return deviceInfo;
    }  

    // last opened preferences file, shared with UserPrefs
    static SharedPreferences preferences;
}
