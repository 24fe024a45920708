/*
 * Public entry point for the privacy-policy consent flag; both calls forward to the
 * package-private PrivacyPolicyPrefs.
 */
package com.galsaza.storage;

import java.io.Serializable;

public final class PrivacyPolicyManager implements Serializable {
	public static void setAgreed() {
		PrivacyPolicyPrefs.setAgreed();
	}

	public static boolean isAgreed() {
		return PrivacyPolicyPrefs.isAgreed();
	}
}
