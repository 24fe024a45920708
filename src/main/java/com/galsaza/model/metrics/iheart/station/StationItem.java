package com.galsaza.model.metrics.iheart.station;

import com.galsaza.model.metrics.iheart.common.BaseItem;

public final class StationItem extends BaseItem
{
    public StationItem() 
    {
        this.streamName = "";
        this.streamUrl = "";
    }

    /**
     * BaseItem.toMediaItem copies streamUrl into mediaLink and clears the subtitle.
     */
    public String streamName;
    public String streamUrl;
}
