/*
 * Stores the consent flag under has_agree in a private preferences file. It reads false until
 * setAgreed is called, and nothing here ever clears it.
 */
package com.galsaza.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsaza.app.WAApplication;

final class PrivacyPolicyPrefs {
	static final SharedPreferences prefs = WAApplication.app.getSharedPreferences("privacy_policy_status", Context.MODE_PRIVATE);
	
	public static void setAgreed() {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("has_agree", true);
		// commit writes synchronously, so the flag is persisted before setAgreed returns.
		edit.commit();
	}

	public static boolean isAgreed(){
		return prefs.getBoolean("has_agree", false);
	}
}
