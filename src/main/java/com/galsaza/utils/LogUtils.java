/*
 * Passes tagged messages to android.util.Log at debug or info level.
 */
package com.galsaza.utils;

import android.util.Log;

/** The app's log calls. */
public final class LogUtils {

    private LogUtils() {
    }

    public static void debug(String tag, String message) {
        // String.valueOf logs a null message as the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
