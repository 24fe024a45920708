/*
 * Its items list takes any ClientStats, so folders and other groups can nest inside it.
 */
package com.galsaza.model.metrics.iheart.playlist;

import com.galsaza.model.metrics.ClientStats;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistGroup extends ClientStats
{
    public PlaylistGroup()
    {
        this.items = new ArrayList<ClientStats>();
    }

    public List<ClientStats> items;
}
