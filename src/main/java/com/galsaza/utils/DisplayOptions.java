/*
 * Reads one display flag from the app's private shared-preferences file named by
 * AppSettings.PREFS.
 */
package com.galsaza.utils;

import android.content.Context;

import com.galsaza.app.AppSettings;
import com.galsaza.app.WAApplication;

/** Display choices kept in the app's settings. */
public final class DisplayOptions {

    private DisplayOptions() {
    }

    /** Whether a tuned station shows the "tune" title in place of its artist (setting "show_tune_title"). */
    public static boolean showTuneTitle() {
        // Read anew on every call, so a change takes effect at once. The value is false when the
        // key was never written.
        return WAApplication.instance.getSharedPreferences(AppSettings.PREFS, Context.MODE_PRIVATE).getBoolean("show_tune_title", false);
    }
}
