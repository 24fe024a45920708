/*
 * A DeviceBase with two text fields that setTrackMetadata fills for Douban tracks.
 */
package com.galsaza.model;

/** A radio track that the listener can like: isFavorite is "1" or "0". */
public class RadioItem extends DeviceBase
{
    public String isFavorite = "0";
    public String songId = "";
}
