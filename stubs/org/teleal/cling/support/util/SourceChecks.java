// Stands in for the UPnP library's tests on the speaker's track source / play medium names.
package org.teleal.cling.support.util;

public final class SourceChecks
{
    private SourceChecks()
    {
    }

    /** The phone's own audio files, kept with paths relative to the app's music folder. */
    public static boolean isLocalAudio(String source)
    {
        return source != null && (source.equals(QueueNames.localAudioItems) || source.contains("_RemoteLocal"));
    }

    /** A TuneIn station. */
    public static boolean isTuneIn(String source)
    {
        return source != null && source.contains("TuneIn");
    }

    /** A source whose tracks have numeric ids for favourites (Tidal). */
    public static boolean isTidal(String source)
    {
        return source != null && source.contains("Tidal");
    }

    /** A local list: the phone's or the speaker's own files. */
    public static boolean isLocalList(String source)
    {
        return source != null && (source.contains("_RemoteLocal") || source.contains("USBDiskQueue"));
    }

    /** A Douban-like radio whose songs carry a favourite flag. */
    public static boolean isDouban(String source)
    {
        return source != null && source.contains("Douban");
    }

    /** The speaker plays a network song list (a catalogue queue). */
    public static boolean isNetworkSongList(String medium)
    {
        return medium != null && (medium.equalsIgnoreCase("SONGLIST-NETWORK") || medium.equalsIgnoreCase("RADIO-NETWORK"));
    }

    /** QPlay. */
    public static boolean isQPlay(String name)
    {
        return name != null && name.equalsIgnoreCase("QPLAY");
    }

    /** Ali RPC. */
    public static boolean isAliRpc(String name)
    {
        return name != null && name.equalsIgnoreCase("ALIRPC");
    }

    /** A radio source that takes every control (iHeartRadio playlists, My Favourite). */
    public static boolean isFavouriteOrRecentQueue(String source)
    {
        return source != null && (source.contains("MyFavouriteQueue") || source.contains("RecentlyQueue"));
    }
}
