/*
 * Builds an Accept-Language header value from the default Locale, joining language and country
 * with a hyphen.
 */
package com.galsaza.utils;

import java.util.Locale;

/** Locale helpers. */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /** The phone's language as an Accept-Language value, e.g. "en-US" (or "en" without a country). */
    public static String getAcceptLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // A locale without a region, such as plain French, gives just "fr".
        if (country == null || country.length() == 0) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "-" + country;
    }
}
