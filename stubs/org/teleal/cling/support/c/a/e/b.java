// Stands in for the UPnP library's tests on the speaker's track source / play medium names.
package org.teleal.cling.support.c.a.e;

import org.teleal.cling.support.util.QueueNames;

public final class b
{
    private b()
    {
    }

    /** The phone's own audio files, kept with paths relative to the app's music folder. */
    public static boolean b(String source)
    {
        return source != null && (source.equals(QueueNames.localAudioItems) || source.contains("_RemoteLocal"));
    }

    /** A TuneIn station. */
    public static boolean c(String source)
    {
        return source != null && source.contains("TuneIn");
    }

    /** A source whose tracks have numeric ids for favourites (Tidal). */
    public static boolean d(String source)
    {
        return source != null && source.contains("Tidal");
    }

    /** A local list: the phone's or the speaker's own files. */
    public static boolean h(String source)
    {
        return source != null && (source.contains("_RemoteLocal") || source.contains("USBDiskQueue"));
    }

    /** A Douban-like radio whose songs carry a favourite flag. */
    public static boolean i(String source)
    {
        return source != null && source.contains("Douban");
    }

    /** The speaker plays a network song list (a catalogue queue). */
    public static boolean k(String medium)
    {
        return medium != null && (medium.equalsIgnoreCase("SONGLIST-NETWORK") || medium.equalsIgnoreCase("RADIO-NETWORK"));
    }

    /** QPlay. */
    public static boolean l(String name)
    {
        return name != null && name.equalsIgnoreCase("QPLAY");
    }

    /** Ali RPC. */
    public static boolean m(String name)
    {
        return name != null && name.equalsIgnoreCase("ALIRPC");
    }

    /** A radio source that takes every control (iHeartRadio playlists, My Favourite). */
    public static boolean n(String source)
    {
        return source != null && (source.contains("MyFavouriteQueue") || source.contains("RecentlyQueue"));
    }
}
