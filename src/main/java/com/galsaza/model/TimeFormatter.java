/*
 * Static helpers; both public methods share one formatter, so total and elapsed times always look
 * alike.
 */
package com.galsaza.model;

import java.util.Locale;

/** Formats a number of seconds as play-time text. */
public final class TimeFormatter
{
    /** Total time: "M:SS", or "H:MM:SS" from one hour. */
    public static String formatTotal(long seconds)
    {
        return format(seconds);
    }

    /** Elapsed time in the same form as the total. */
    public static String formatTick(long seconds)
    {
        return format(seconds);
    }

    private static String format(long seconds)
    {
        // A negative count shows as "0:00".
        if(seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        // Hours appear only from 3600 seconds: 3725 gives "1:02:05", and 605 gives "10:05".
        if(h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%d:%02d", m, s);
    }
}
