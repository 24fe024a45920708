package com.galsaza.model.metrics.iheart.playlist;

import com.galsaza.model.metrics.iheart.common.BaseItem;

public final class PlaylistItem extends BaseItem
{
    public PlaylistItem() 
    {
        this.link = "";
        this.playlistUrl = "";
    }

    public String link;
    /**
     * BaseItem.toMediaItem copies playlistUrl into mediaLink. link is not read there.
     */
    public String playlistUrl;
}
