/*
 * A named list of BaseItem entries; name starts empty and items starts as an empty list that can
 * be appended to at once.
 */
package com.galsaza.model.metrics.iheart.playlist;

import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistFolder extends ClientStats
{
    public PlaylistFolder() 
    {
        this.name = "";
        this.items = new ArrayList<BaseItem>();
    }

    public String name;
    public List<BaseItem> items;
}
