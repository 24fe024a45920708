/*
 * A BaseItem for artists: artistId and rank are longs starting at 0, while score, variety, counts
 * and image lists are text. ArtistItem types variety, score and rank the other way.
 */
package com.galsaza.model.f.a.detail;

import com.galsaza.model.metrics.iheart.common.BaseItem;

/** An artist found by search or listed as similar. Text fields start empty. */
public class ArtistEntry extends BaseItem
{
    public long artistId;
    public long rank;
    public String info = "";
    public String link = "";
    public String artistBio = "";
    public String variety = "";
    public String score = "";
    public String trackBundles = "";
    public String tracks = "";
    public String roviImages = "";
    public String totalTracks = "";
    public String totalBundles = "";
    public String formats = "";
    public String format = "";
}
