/*
 * A BaseItem with station text fields; published starts false. Score, rank and icon images are
 * kept as text, not numbers.
 */
package com.galsaza.model.f.a.detail;

import com.galsaza.model.metrics.iheart.common.BaseItem;

/** A featured station (a mood or activity playlist). Text fields start empty. */
public class AlbumItem extends BaseItem
{
    public String stationType = "";
    public String subHeading = "";
    public String slug = "";
    public String artists = "";
    public String artistString = "";
    public String score = "";
    public String rank = "";
    public String iconImages = "";
    public boolean published;
}
