package com.galsaza.model.metrics.iheart.track;

import com.galsaza.model.DeviceBase;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.Map;

public final class TrackItem extends BaseItem
{
    public TrackItem() 
    {
        this.stationName = "";
        this.description = "";
        this.subType = "";
        this.type = "";
        this.stationId = "";
        this.artistId = "";
        this.link = "";
        this.featuredStationId = "";
        this.trackId = "";
        this.seedShow = "";
    }

    public String stationName;
    public String description;
    public String subType;
    public String type;
    public String stationId;
    public String artistId;
    public String link;
    public String featuredStationId;
    public String trackId;
    public String seedShow;

    /**
     * Returns a plain DeviceBase keyed by stationName, while BaseItem.toMediaItem keys by name and
     * returns an ExtendedMediaItem.
     */
    static public DeviceBase toTrackMediaItem(TrackItem baseItem) 
    {
        DeviceBase mediaItem = new DeviceBase();
        mediaItem.title = baseItem.name;
        mediaItem.itemId =baseItem.stationName;
        mediaItem.albumArtUri = baseItem.imagePath;
        // The artist name doubles as the subtitle, as in LiveStreamItem.toLiveMediaItem.
        mediaItem.subtitle = baseItem.artistName;
        mediaItem.album = baseItem.artistName;
        Map<String, String> map = baseItem.streamUrls;
        String shoutcast_stream = map.get("shoutcast_stream");
        String pls_stream;
        // An empty or absent shoutcast_stream falls back to pls_stream. If both are missing,
        // playUri is "". For example, {pls_stream:"t.pls"} gives "t.pls".
        if(shoutcast_stream == null || shoutcast_stream.length() == 0) {
            pls_stream = map.get("pls_stream");
            if(pls_stream == null) {
                pls_stream = "";
            }
            mediaItem.playUri = pls_stream;
        }
        else 
        {
            mediaItem.playUri = shoutcast_stream;
        }

        mediaItem.sourceName = baseItem.sourceName;
        return mediaItem;
    }
}
