package com.galsaza.iheart;

import android.content.SharedPreferences;

import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.DeviceInfo;

final class PrefsReader {
    
    public static DeviceInfo loadUserInfo(String ssid) {
        preferences = WAApplication.instance.getSharedPreferences(ssid,
                android.content.Context.MODE_PRIVATE);
        DeviceInfo deviceInfo = new DeviceInfo();
       
        String username = PrefsReader.preferences.getString("USER_NAME", "");
        String profildId = PrefsReader.preferences.getString("PROFILE_ID", "");
        String sessionId = PrefsReader.preferences.getString("SESSION_ID", "");
        String customRadio = PrefsReader.preferences.getString("Radio_Custom", "");
        
        deviceInfo.sessionId = sessionId;
        deviceInfo.profileId = profildId;
        deviceInfo.userName = username;
        deviceInfo.customRadio = customRadio;
        deviceInfo.userId = PrefsReader.preferences.getString("USER_ID", "");
        deviceInfo.explicitContent = PrefsReader.preferences.getString("EXPLICIT_CONTENT", "");
        deviceInfo.autoPlay = PrefsReader.preferences.getString("AUTO_PLAY", "");
        
        return deviceInfo;
    }  

    // last opened preferences file, shared with UserPrefs
    static SharedPreferences preferences;
}
