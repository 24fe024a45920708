package com.galsaza.model.metrics.iheart.station;

import com.galsaza.model.metrics.iheart.common.BaseItem;

public final class StationItem extends BaseItem
{
    public StationItem() 
    {
        this.subType = "";
        this.type = "";
    }

    /**
     * BaseItem.toMediaItem copies type into stationType and clears the subtitle.
     */
    public String subType;
    public String type;
}
