/*
 * A BaseItem for one talk episode with the same fields as EpisodeClip. Duration here is a long in
 * milliseconds, starting at 0, where EpisodeClip keeps it as text; dates stay text.
 */
package com.galsaza.model.f.a.source;

import com.galsaza.model.metrics.iheart.common.BaseItem;

/** An episode of a talk show; duration in milliseconds. Text fields start empty. */
public class SongItem extends BaseItem
{
    public String episodeId = "";
    public String showId = "";
    public String showName = "";
    public String episodeTitle = "";
    public String episodeSubtitle = "";
    public long duration;
    public boolean isExplicit;
    public String description = "";
    public String image = "";
    public String externalUrl = "";
    public String originalAirDate = "";
    public String startDate = "";
    public String endDate = "";
    public String expirationDate = "";
    public String hosts = "";
    public String showSlug = "";
}
