// Stands in for the UPnP library's names of the speaker's own queues/sources: b the local audio
// items, c the TTPod catalogue queue, d the TTPod custom list.
package org.teleal.cling.support.c.a.e;

public final class a_2
{
    private a_2()
    {
    }

    public static String b = "LocalAudioItems";
    public static String c = "TTPodQueue";
    public static String d = "TTPodCustomList";
}
