/*
 * Static checks on account strings: a restricted account type, an empty value, and an
 * e-mail-shaped account.
 */
package com.galsaza.view.alarm.util;

import android.util.Patterns;

/** Checks of account values. */
public final class AccountValidator {

    private AccountValidator() {
    }

    /** A restricted speaker account ("0") has no Amazon entry. */
    public static boolean isRestricted(String accountType) {
        // The constant comes first, so a null type gives false instead of throwing.
        return "0".equals(accountType);
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /** A sign-up account must be an e-mail address. */
    public static boolean isValid(String account) {
        // Null and empty values fail before Android's Patterns.EMAIL_ADDRESS is tried.
        return !isEmpty(account) && Patterns.EMAIL_ADDRESS.matcher(account).matches();
    }
}
