// Stands in for the UPnP library's names of the speaker's own queues/sources: the local audio
// items, the TTPod catalogue queue, the TTPod custom list.
package org.teleal.cling.support.util;

public final class QueueNames
{
    private QueueNames()
    {
    }

    public static String localAudioItems = "LocalAudioItems";
    public static String ttpodQueue = "TTPodQueue";
    public static String ttpodCustomList = "TTPodCustomList";
}
