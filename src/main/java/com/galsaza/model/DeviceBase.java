/*
 * Plain data holder for one media item. copyFrom overwrites every field of one instance with
 * another's values, so an instance can be refilled in place and keep its identity.
 */
package com.galsaza.model;

/**
 * A media item: the track a speaker plays or a queue entry the app hands to it. Text fields start
 * empty so that readers can compare and trim them without null checks.
 */
public class DeviceBase
{
    public DeviceBase()
    {
        this.title = "";
        this.artist = "";
        this.album = "";
        this.creator = "";
        this.subtitle = "";
        this.originalSubtitle = "";
        this.itemId = "";
        this.playUri = "";
        this.albumArtUri = "";
        this.sourceName = "";
        this.device = "";
        this.origin = "";
    }

    public String title;
    public String artist;
    public String album;
    public String creator;
    public String subtitle;
    public String originalSubtitle;
    public String itemId;
    public String playUri;
    public String albumArtUri;
    public String sourceName;
    public String device;
    public String origin;
    /**
     * The numeric fields start at Java's default of 0.
     */
    public long trackId;
    public long duration;
    public long startTime;
    public long endTime;
    public int position;
    public int trackIndex;
    public int playCount;

    /** Copies every field of the given item into this one. */
    public void copyFrom(DeviceBase other)
    {
        // A null source leaves this item unchanged rather than clearing it.
        if(other == null) {
            return;
        }
        // String fields are shared by reference, which is harmless because Java strings are
        // immutable. Each call replaces all nineteen fields, so a field added to the class must
        // also be copied here for copies to stay complete.
        this.title = other.title;
        this.artist = other.artist;
        this.album = other.album;
        this.creator = other.creator;
        this.subtitle = other.subtitle;
        this.originalSubtitle = other.originalSubtitle;
        this.itemId = other.itemId;
        this.playUri = other.playUri;
        this.albumArtUri = other.albumArtUri;
        this.sourceName = other.sourceName;
        this.device = other.device;
        this.origin = other.origin;
        this.trackId = other.trackId;
        this.duration = other.duration;
        this.startTime = other.startTime;
        this.endTime = other.endTime;
        this.position = other.position;
        this.trackIndex = other.trackIndex;
        this.playCount = other.playCount;
    }
}
