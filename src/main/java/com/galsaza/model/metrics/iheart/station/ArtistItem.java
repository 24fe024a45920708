/*
 * A BaseItem for an artist's details: id, variety and score are longs starting at 0, while rank,
 * counts and image lists are text.
 */
package com.galsaza.model.metrics.iheart.station;

import com.galsaza.model.metrics.iheart.common.BaseItem;

/** An artist's details. Text fields start empty. */
public class ArtistItem extends BaseItem
{
    public long artistId;
    public long variety;
    public long score;
    public String info = "";
    public String link = "";
    public String artistBio = "";
    public String rank = "";
    public String trackBundles = "";
    public String tracks = "";
    public String roviImages = "";
    public String totalTracks = "";
    public String totalBundles = "";
    public String formats = "";
    public String format = "";
}
