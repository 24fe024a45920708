/*
 * Models an iHeartRadio live stream and turns one into a plain DeviceBase for playback, titled by
 * streamTitle and falling back from the shoutcast to the pls stream URL.
 */
package com.galsaza.model.metrics.iheart.livestream;

import com.galsaza.model.DeviceBase;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.Map;

public final class LiveStreamItem extends BaseItem
{
    /**
     * All added fields start empty, so the description prefix test in BaseItem.toMediaItem sees no
     * null unless a caller sets one.
     */
    public LiveStreamItem() 
    {
        this.streamTitle = "";
        this.description = "";
        this.subType = "";
        this.type = "";
        this.link = "";
        this.responseType = "";
    }

    public String streamTitle;
    public String description;
    public String subType;
    public String type;
    public String link;
    public String responseType;

    /**
     * The argument is cast to LiveStreamItem, so passing any other BaseItem throws
     * ClassCastException.
     */
    static public DeviceBase toLiveMediaItem(BaseItem baseItem) 
    {
        DeviceBase mediaItem = new DeviceBase();
        mediaItem.title = ((LiveStreamItem)baseItem).streamTitle;
        // itemId is the stream title too, unlike toMediaItem, which keys by name.
        mediaItem.itemId = ((LiveStreamItem)baseItem).streamTitle;
        mediaItem.albumArtUri = baseItem.imagePath;
        // The artist name doubles as the subtitle.
        mediaItem.subtitle = baseItem.artistName;
        mediaItem.album = baseItem.artistName;
        Map<String, String> map = baseItem.streamUrls;
        String shoutcast_stream = map.get("shoutcast_stream");
        String pls_stream;
        // An empty or absent shoutcast_stream falls back to pls_stream, and a missing pls_stream
        // gives "", so playUri is never null. For example, {shoutcast_stream:"",
        // pls_stream:"a.pls"} gives "a.pls".
        if(shoutcast_stream == null || shoutcast_stream.length() == 0) 
        {
            pls_stream = map.get("pls_stream");
            if(pls_stream == null) 
            {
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
