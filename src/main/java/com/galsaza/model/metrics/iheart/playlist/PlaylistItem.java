package com.galsaza.model.metrics.iheart.playlist;

import com.galsaza.model.metrics.iheart.common.BaseItem;

public final class PlaylistItem extends BaseItem
{
    public PlaylistItem() 
    {
        this.playlistName = "";
        this.playlistUrl = "";
    }

    public String playlistName;
    /**
     * BaseItem.toMediaItem copies playlistUrl into mediaLink. playlistName is not read there.
     */
    public String playlistUrl;
}
