/*
 * A BaseItem with two extra text fields, a subtitle and a slug.
 */
package com.galsaza.model.f.a.detail;

import com.galsaza.model.metrics.iheart.common.BaseItem;

/** A talk theme (banner). Text fields start empty. */
public class AlbumEntry extends BaseItem
{
    public String albumSubtitle = "";
    public String slug = "";
}
