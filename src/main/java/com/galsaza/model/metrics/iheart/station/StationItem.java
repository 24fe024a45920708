package com.galsaza.model.metrics.iheart.station;

import com.galsaza.model.metrics.iheart.common.BaseItem;

public final class StationItem extends BaseItem
{
    public StationItem() 
    {
        this.subType = "";
        this.streamUrl = "";
    }

    /**
     * BaseItem.toMediaItem copies streamUrl into mediaLink and clears the subtitle.
     */
    public String subType;
    public String streamUrl;
}
