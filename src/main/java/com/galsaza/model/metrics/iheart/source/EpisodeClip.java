/*
 * A plain record of one clip; unlike SongItem it keeps duration as text and extends no base class,
 * and isExplicit starts false.
 */
package com.galsaza.model.metrics.iheart.source;

/** A short clip of a talk show episode. Text fields start empty. */
public class EpisodeClip
{
    public String episodeId = "";
    public String showId = "";
    public String showName = "";
    public String episodeTitle = "";
    public String episodeSubtitle = "";
    public String duration = "";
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
