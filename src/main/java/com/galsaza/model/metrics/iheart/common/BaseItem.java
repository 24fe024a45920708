/*
 * Holds the fields common to every iHeartRadio entry and converts any such entry into an
 * ExtendedMediaItem for the player. toMediaItem first copies the shared fields, then runs one
 * block per matching subclass, each able to overwrite what was set before, and finally picks the
 * play URI from streamUrls. The constructor leaves every text field empty rather than null and
 * sets sourceName to iHeartRadio, so toMediaItem can read the shared fields without null checks.
 */
package com.galsaza.model.metrics.iheart.common;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.f.a.detail.AlbumItem;
import com.galsaza.model.f.a.detail.ArtistEntry;
import com.galsaza.model.f.a.detail.FolderItem;
import com.galsaza.model.f.a.detail.PlaybackInfo;
import com.galsaza.model.f.a.source.SongItem;
import com.galsaza.model.metrics.iheart.livestream.LiveStreamItem;
import com.galsaza.model.metrics.iheart.playlist.PlaylistItem;
import com.galsaza.model.metrics.iheart.station.StationItem;
import com.galsaza.model.metrics.iheart.track.TrackItem;

import java.util.HashMap;
import java.util.Map;

public class BaseItem
{
    public BaseItem() 
    {
        this.primaryId = "";
        this.name = "";
        this.subtitle = "";
        this.imagePath = "";
        this.artistName = "";
        this.imageUrl = "";
        // Copied to the media item's sourceName at the end of toMediaItem.
        this.sourceName = "iHeartRadio";
        this.summary = "";
        // Always starts as a fresh empty map so toMediaItem can call get on it; with no stream
        // keys the result's playUri is empty.
        this.streamUrls = new HashMap<String, String>();
    }

    public String sourceName;
    public String primaryId;
    public String name;
    public String subtitle;
    public String artistName;
    public String imagePath;
    public String imageUrl;
    public String summary;
    public Map<String, String> streamUrls;

    /**
     * The instanceof checks are separate ifs, not a chain, so for a type passing more than one,
     * the later block wins on any field both set.
     */
    static public DeviceBase toMediaItem(BaseItem baseItem) 
    {
        ExtendedMediaItem mediaItem = new ExtendedMediaItem();
        mediaItem.title = baseItem.name;
        // itemId reuses the display name, so two entries with the same name get the same itemId.
        mediaItem.itemId = baseItem.name;
        mediaItem.albumArtUri = baseItem.imagePath;
        mediaItem.subtitle = baseItem.subtitle;
        mediaItem.album = baseItem.artistName;
        // Only the track and artist blocks below replace this value.
        mediaItem.stationId = baseItem.primaryId;
        // Stations carry their type in stationType and never show a subtitle.
        if((baseItem instanceof StationItem)) 
        {
            mediaItem.stationType = ((StationItem)baseItem).type;
            mediaItem.subtitle = "";
        }
        // Shared by the track and live-stream blocks, each of which assigns it just before its
        // prefix test.
        String description;
        // For tracks, stationId is replaced by the track's stationId, which overrides the primaryId set above.
        if((baseItem instanceof TrackItem)) 
        {
            mediaItem.stationId = ((TrackItem)baseItem).stationId;
            mediaItem.stationType = ((TrackItem)baseItem).type;
            mediaItem.subType = ((TrackItem)baseItem).subType;
            mediaItem.artistId = ((TrackItem)baseItem).artistId;
            mediaItem.moodId = ((TrackItem)baseItem).featuredStationId;
            mediaItem.trackId = ((TrackItem)baseItem).trackId;
            mediaItem.contentId = ((TrackItem)baseItem).seedShow;
            // The raw stream URL is kept in originalSubtitle before the subtitle is filtered. A
            // null description throws at startsWith.
            mediaItem.originalSubtitle = ((TrackItem)baseItem).description;
            description = ((TrackItem)baseItem).description;
            mediaItem.subtitle = 
            		(description.startsWith(WAApplication.instance.getResources().getString(R.string.sourcemanage_iheart_custom_014))? "": description);
        }
        if((baseItem instanceof LiveStreamItem)) 
        {
            mediaItem.stationType = ((LiveStreamItem)baseItem).type;
            mediaItem.originalSubtitle = ((LiveStreamItem)baseItem).description;
            mediaItem.subType = ((LiveStreamItem)baseItem).subType;
            // Live streams run the same prefix filter on description.
            description = ((LiveStreamItem)baseItem).description;
            mediaItem.subtitle = 
            		(description.startsWith(WAApplication.instance.getResources().getString(R.string.sourcemanage_iheart_custom_014))? "": description);
        }
        if((baseItem instanceof PlaylistItem)) 
        {
            mediaItem.stationType = ((PlaylistItem)baseItem).kind;
            mediaItem.subtitle = baseItem.subtitle;
        }
        if((baseItem instanceof FolderItem)) 
        {
            mediaItem.subtitle = baseItem.subtitle;
        }
        if((baseItem instanceof ArtistEntry)) 
        {
            // Concatenating with an empty string stores artistId in its string form.
            mediaItem.stationId = "" + ((ArtistEntry)baseItem).artistId;
            mediaItem.artistId = "" + ((ArtistEntry)baseItem).artistId;
        }
        if((baseItem instanceof PlaybackInfo)) 
        {
            mediaItem.artistId = "" + ((PlaybackInfo)baseItem).artistId;
            mediaItem.trackId = "" + ((PlaybackInfo)baseItem).trackId;
            // Overrides the subtitle with the item's artist name.
            mediaItem.subtitle = ((PlaybackInfo)baseItem).artistName;
        }
        if((baseItem instanceof SongItem)) 
        {
            // An episode plays under its own title; its show is the artist and the album, as the
            // show page matches the playing track.
            mediaItem.title = ((SongItem)baseItem).episodeTitle;
            mediaItem.artist = ((SongItem)baseItem).showName;
        }
        if((baseItem instanceof AlbumItem)) 
        {
            mediaItem.subtitle = ((AlbumItem)baseItem).subtitle;
            // An album's mood id is its own primaryId.
            mediaItem.moodId = baseItem.primaryId;
        }

        // shoutcast_stream wins unless it is absent or empty; then pls_stream is used, and a
        // missing pls_stream gives an empty playUri. For example, {shoutcast_stream:"",
        // pls_stream:"b.pls"} gives "b.pls", while an empty map gives "".
        Map<String, String> map = baseItem.streamUrls;
        String value = map.get("shoutcast_stream");
        if(value == null || value.length() == 0) {
            value = map.get("pls_stream");
        }
        mediaItem.playUri = (value != null)? value: "";
        mediaItem.sourceName = baseItem.sourceName;
        return mediaItem;
    }
}
