/*
 * A DeviceBase extended with station and seed ids, all as text. Being a subclass is what lets
 * setTrackMetadata keep an item the app started instead of replacing it.
 */
package com.galsaza.model.metrics;

import com.galsaza.model.DeviceBase;

/**
 * An iHeart media item: the station it plays (stationId; stationType such as a live, custom or
 * talk type; subType ARTIST/TRACK/MOOD/LIVE...) and the ids it was made from. Text fields start
 * empty. trackId here is the iHeart track id as text.
 */
public class ExtendedMediaItem extends DeviceBase
{
    public String stationId = "";
    public String stationType = "";
    public String subType = "";
    public String artistId = "";
    public String moodId = "";
    public String trackId = "";
    public String contentId = "";
}
