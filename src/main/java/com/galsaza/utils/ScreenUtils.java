/*
 * Reads the display height in pixels from the context's resource display metrics.
 */
package com.galsaza.utils;

import android.content.Context;

/** Screen measures. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Height of the display in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
