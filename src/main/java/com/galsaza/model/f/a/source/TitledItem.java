/*
 * A BaseItem for a talk show with contact, rank and episode fields as text. categories starts as
 * an empty list, while episodeClips starts null until a caller sets it.
 */
package com.galsaza.model.f.a.source;

import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.source.EpisodeClip;

import java.util.ArrayList;
import java.util.List;

/** A talk show (podcast): heading is its name, title its picture. Text fields start empty. */
public class TitledItem extends BaseItem
{
    public String heading = "";
    public String subheading = "";
    public String url = "";
    public String slug = "";
    public String email = "";
    public String phone = "";
    public String globalRank = "";
    public String associationWeight = "";
    public String broadcaster = "";
    public String score = "";
    public String socialMediaInfo = "";
    public String allEpisodes = "";
    public String fullEpisodes = "";
    /**
     * Null until assigned, unlike categories.
     */
    public List<EpisodeClip> episodeClips;
    public List<String> categories = new ArrayList<String>();
}
