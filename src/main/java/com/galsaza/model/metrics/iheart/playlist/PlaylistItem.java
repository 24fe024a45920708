package com.galsaza.model.metrics.iheart.playlist;

import com.galsaza.model.metrics.iheart.common.BaseItem;

public final class PlaylistItem extends BaseItem
{
    public PlaylistItem() 
    {
        this.link = "";
        this.kind = "";
    }

    public String link;
    /**
     * BaseItem.toMediaItem copies kind into stationType. link is not read there.
     */
    public String kind;
}
