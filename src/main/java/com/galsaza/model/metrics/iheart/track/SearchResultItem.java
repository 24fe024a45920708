/*
 * A ClientStats subclass adding station type and seed fields as text; which seed field is filled
 * depends on the station type.
 */
package com.galsaza.model.metrics.iheart.track;

import com.galsaza.model.metrics.ClientStats;

/**
 * A station of the user's list (favourite or recently played): type is
 * "CR" (custom), "LR" (live) or "CT" (talk), stationType ARTIST/TRACK/MOOD/LIVE/TALK_SHOW, and the
 * seed fields hold the id the station was made from.
 */
public class SearchResultItem extends ClientStats
{
    public String stationType = "";
    public String type = "";
    public String seedId = "";
    public String trackSeed = "";
    public String artistSeed = "";
    public String featuredStationId = "";
    public String seedShow = "";
}
