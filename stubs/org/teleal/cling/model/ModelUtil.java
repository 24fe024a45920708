// Stands in for the UPnP library's time text helper (cling's ModelUtil): "H:MM:SS" <-> seconds.
package org.teleal.cling.model;

public final class ModelUtil
{
    private ModelUtil()
    {
    }

    /** "H:MM:SS" (fractions ignored) to seconds; throws on other text. */
    public static long fromTimeString(String text)
    {
        String[] parts = text.trim().split(":");
        if (parts.length != 3)
            throw new IllegalArgumentException("Can't parse time string: " + text);
        String seconds = parts[2];
        int dot = seconds.indexOf('.');
        if (dot >= 0)
            seconds = seconds.substring(0, dot);
        return Long.parseLong(parts[0]) * 3600L + Long.parseLong(parts[1]) * 60L + Long.parseLong(seconds);
    }

    /** Seconds to "H:MM:SS". */
    public static String toTimeString(long seconds)
    {
        // Hours are not padded here (180 gives 0:03:00); cling's toTimeString pads them to two
        // digits (00:03:00).
        return String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600L, (seconds / 60L) % 60L, seconds % 60L);
    }
}
