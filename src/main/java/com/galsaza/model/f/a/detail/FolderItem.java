/*
 * A BaseItem for a broadcast station: frequency, band, call letters, location and links, all plain
 * text, including score and rank.
 */
package com.galsaza.model.f.a.detail;

import com.galsaza.model.metrics.iheart.common.BaseItem;

/** A live station found by search. Text fields start empty. */
public class FolderItem extends BaseItem
{
    public String frequency = "";
    public String band = "";
    public String callLetters = "";
    public String city = "";
    public String state = "";
    public String shareLink = "";
    public String dartUrl = "";
    public String score = "";
    public String rank = "";
}
