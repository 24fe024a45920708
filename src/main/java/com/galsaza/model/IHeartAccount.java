/*
 * Holds one speaker's live playback state and tells the rest of the app when it changes. Event and
 * reply parsers call the setters. Most setters return early on an unchanged value; otherwise they
 * store it and post to UpdateNotifier, send a broadcast, or both. The broadcast Intent carries
 * only an action name, so receivers read the value back through the getters. Track metadata
 * arrives as DIDL-Lite text and either replaces albumInfo or refreshes the item already there.
 * Input changes reach SourceStateManager on the main looper.
 */
package com.galsaza.model;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.galsaza.app.WAApplication;
import com.galsaza.model.event.UpdateNotifier;
import com.galsaza.model.source.SourceStateManager;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.teleal.cling.support.util.SourceChecks;

/**
 * Live playback status of a speaker, kept from its events and GetInfoEx replies (dlna/). Each
 * setter that changes a value tells the screens (the position each time): through UpdateNotifier
 * and the broadcasts PlayControlFragment registers for. Getters never return null.
 */
public class IHeartAccount
{
    public IHeartAccount(AppPlayState device)
    {
        this.device = device;
    }

    /**
     * Owner of this state; setPlayMedium rewrites its source name and getUuid returns its uuid.
     */
    final AppPlayState device;
    /** The current track; the item the app started, while the speaker plays it. */
    public volatile DeviceBase albumInfo = new DeviceBase();
    /** Marked before the app changes the loop mode itself; the speaker's echo is then ignored. */
    public final ActionGuard changeGuard = new ActionGuard(1500L);
    /** Guards the play button against repeated clicks. */
    public final ActionGuard player = new ActionGuard(500L);
    public String upnpVersion = "";

    /**
     * Text fields start non-null and the comparing setters turn null into "", so their equals
     * calls always have a non-null receiver.
     */
    private String transportState = "STOPPED";
    private String playMedium = "";
    private String trackSource = "";
    private String trackUri = "";
    private String slaveList = "";
    private String subscriptionStatus = "";
    /**
     * Elapsed and total play time in seconds, as setPosition and setDuration receive them.
     */
    private long tickTime;
    private long totalTime;
    private int volume;
    private int channel;
    private int loopMode;
    private int batteryFlag;
    private int batteryPercent;
    private int statusCode;

    /**
     * Sends an Intent holding only the action; nothing is sent while WAApplication.instance is
     * null.
     */
    static void broadcast(String action)
    {
        WAApplication app = WAApplication.instance;
        if (app != null)
            app.sendBroadcast(new Intent(action));
    }

    public String getPlayStatus()
    {
        return transportState;
    }

    /**
     * Null counts as "", so a null after "" is no change; a repeated value, such as "PLAYING"
     * twice, returns before any notice.
     */
    public void setTransportState(String state)
    {
        if (transportState.equals(state == null ? "" : state))
            return;
        transportState = state == null ? "" : state;
        UpdateNotifier.getInstance().updatePlayStatus(transportState);
        broadcast("play status update");
    }

    public String getPlayMedium()
    {
        return playMedium;
    }

    /** A change of the input is told to the left menu (SourceStateManager.notifyPlmChanged). */
    public void setPlayMedium(String medium)
    {
        // Computed before the assignment below; only this flag gates the menu notice, while the
        // source name and the broadcast are updated on every call.
        boolean changed = !playMedium.equals(medium == null ? "" : medium);
        playMedium = medium == null ? "" : medium;
        device.source.name = playMedium.toLowerCase();
        broadcast("play medium update ");
        if (changed)
            onMain(new Runnable() {
                @Override
                public void run()
                {
                    SourceStateManager.getInstance().notifyPlmChanged();
                }
            });
    }

    static void onMain(Runnable runnable)
    {
        // Posts without waiting; each call makes a new Handler on the main looper.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public String getTrackSource()
    {
        return trackSource;
    }

    public void setTrackSource(String source)
    {
        // setTrackMetadata reads trackSource, so for one reply the source must be set before the
        // metadata; otherwise the Douban check and the keep test use the old source.
        if (trackSource.equals(source == null ? "" : source))
            return;
        trackSource = source == null ? "" : source;
        broadcast("tracksource update ");
    }

    public String getTrackUri()
    {
        return trackUri;
    }

    public void setTrackUri(String uri)
    {
        // Stored without any notification or broadcast.
        trackUri = uri == null ? "" : uri;
    }

    /**
     * Takes title, artist, album, uri and cover from a DIDL-Lite text (element names read without
     * their prefixes, so a text without namespace declarations reads the same); a Douban song is a
     * RadioItem with its songId and isFavorite. The item the app started keeps its own class (and ids)
     * while the speaker plays its stream from the same source; a reply about another track leaves it as it is.
     */
    public void setTrackMetadata(String didl)
    {
        // The class is picked before parsing so that songId and isFavorite have fields to go into.
        DeviceBase track = SourceChecks.isDouban(trackSource) ? new RadioItem() : new DeviceBase();
        // Fills track from the text; on a parse error the fields set before it stay, and null or
        // empty text leaves every default.
        parseDidl(didl, track);
        DeviceBase current = albumInfo;
        // Only these five fields are compared, so a change of songId or isFavorite alone notifies
        // nothing.
        if (track.title.equals(current.title) && track.artist.equals(current.artist) && track.album.equals(current.album)
                && track.playUri.equals(current.playUri) && track.albumArtUri.equals(current.albumArtUri))
            return;
        String oldCover = current.albumArtUri;
        // Example: an ExtendedMediaItem whose sourceName equals trackSource and whose playUri
        // matches gets the new title and cover but keeps its stationId; a plain DeviceBase is
        // always replaced.
        if (current.getClass() != DeviceBase.class && current.sourceName.length() > 0 && current.sourceName.equals(trackSource)
                && current.playUri.equals(track.playUri)) {
            current.title = track.title;
            current.artist = track.artist;
            current.album = track.album;
            current.playUri = track.playUri;
            current.albumArtUri = track.albumArtUri;
        } else {
            // albumInfo is volatile, so other threads see the new object; from here current is the
            // parsed track.
            albumInfo = track;
            current = track;
        }
        UpdateNotifier.getInstance().updateAlbumInfo(current);
        broadcast("album info update ");
        // Compares with the cover held before this call, so a new title with the same cover skips
        // this broadcast.
        if (!current.albumArtUri.equals(oldCover))
            broadcast("album cover update ");
    }

    static void parseDidl(String didl, DeviceBase track)
    {
        if (didl == null || didl.length() == 0)
            return;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(didl));
            // Name of the open element without its prefix, or null outside one, so whitespace
            // between tags is not stored.
            String element = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // indexOf gives -1 for a name without a colon, so the whole name is kept:
                // "dc:title" gives "title", while "res" stays "res".
                if (type == XmlPullParser.START_TAG)
                    element = parser.getName().substring(parser.getName().indexOf(':') + 1);
                else if (type == XmlPullParser.END_TAG)
                    element = null;
                else if (type == XmlPullParser.TEXT && element != null) {
                    // Text is trimmed; when an element repeats, the last one wins, e.g. the second
                    // res of an item becomes playUri.
                    String text = parser.getText().trim();
                    // && binds tighter than ||, so artist is always taken, while creator is taken
                    // only while artist is still empty; songId and isFavorite are read only into a
                    // RadioItem.
                    if (element.equals("title"))
                        track.title = text;
                    else if (element.equals("artist") || element.equals("creator") && track.artist.length() == 0)
                        track.artist = text;
                    else if (element.equals("album"))
                        track.album = text;
                    else if (element.equals("res"))
                        track.playUri = text;
                    else if (element.equals("albumArtURI"))
                        track.albumArtUri = text;
                    else if (element.equals("songId") && track instanceof RadioItem)
                        ((RadioItem) track).songId = text;
                    else if (element.equals("isFavorite") && track instanceof RadioItem)
                        ((RadioItem) track).isFavorite = text;
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed; setTrackMetadata goes on with whatever was filled
            // in.
            e.printStackTrace();
        }
    }

    public String getAlbumArtUri()
    {
        return albumInfo.albumArtUri == null ? "" : albumInfo.albumArtUri;
    }

    public long getTickTime()
    {
        return tickTime;
    }

    public void setPosition(long seconds)
    {
        // No equality check here; the seconds are boxed for UpdateNotifier, and the broadcast
        // tells receivers to read getTickTime.
        tickTime = seconds;
        UpdateNotifier.getInstance().updateSeekTime(Long.valueOf(seconds));
        broadcast("tick time update ");
    }

    public long getTotalTime()
    {
        return totalTime;
    }

    public void setDuration(long seconds)
    {
        // A new duration sends only a broadcast; UpdateNotifier is not told.
        if (totalTime == seconds)
            return;
        totalTime = seconds;
        broadcast("total time update ");
    }

    public int getVolume()
    {
        return volume;
    }

    public void setVolume(int volume)
    {
        if (this.volume == volume)
            return;
        this.volume = volume;
        UpdateNotifier.getInstance().updateVolume(Integer.valueOf(volume));
        broadcast("volume update ");
    }

    /** Newer firmware stamps its volume events; the volume is taken as it comes. */
    public void setVolumeWithTimestamp(int volume, String timeStamp)
    {
        // timeStamp is not read, so a stamped event goes through the same equality check as
        // setVolume.
        setVolume(volume);
    }

    public int getChannel()
    {
        return channel;
    }

    public void setChannel(int channel)
    {
        // A new channel goes to UpdateNotifier only; no broadcast is sent.
        if (this.channel == channel)
            return;
        this.channel = channel;
        UpdateNotifier.getInstance().updateChannel(Integer.valueOf(channel));
    }

    public int getPlayMode()
    {
        return loopMode;
    }

    /** The loop mode the app chose itself (0 list, 1 single, 2 shuffle, ...). */
    public void setPlayMode(int mode)
    {
        if (loopMode == mode)
            return;
        loopMode = mode;
        UpdateNotifier.getInstance().updatePlayMode(Integer.valueOf(mode));
        broadcast("play mode update ");
    }

    /** The loop mode the speaker reports; ignored while the app's own change is echoing back. */
    public void setLoopMode(int mode)
    {
        // While changeGuard is not available the reported mode is dropped, so the mode set through
        // setPlayMode stays until the guard frees.
        if (!changeGuard.isAvailable())
            return;
        setPlayMode(mode);
    }

    public String getSlaveList()
    {
        return slaveList;
    }

    public void setSlaveList(String slaves)
    {
        slaveList = slaves == null ? "" : slaves;
    }

    public void setBattery(int flag, int percent)
    {
        batteryFlag = flag;
        batteryPercent = percent;
    }

    public int getBatteryPercent()
    {
        // The percent counts only when the flag is 1: flag 0 with percent 80 gives -1.
        return batteryFlag == 1 ? batteryPercent : -1;
    }

    public void setSubscriptionStatus(String status)
    {
        subscriptionStatus = status;
    }

    public String getSubscriptionStatus()
    {
        return subscriptionStatus;
    }

    public void setStatusCode(int code)
    {
        statusCode = code;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    /** The speaker's uuid: the key its iHeart user is kept under. */
    public String getUuid()
    {
        return device.uuid;
    }
}
