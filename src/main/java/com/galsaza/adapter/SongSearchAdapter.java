/*
 * Lists song search results. Each row shows the song's episode title, its subtitle and its
 * duration, with the cover and more button hidden. Row and more-button clicks go through
 * RowClickListener and MoreClickListener to positionListener and moreListener. When the
 * application has a play state, the title turns red only if the playing title, artist and album
 * equal the row's episodeTitle, episodeSubtitle and artistName respectively.
 */
package com.galsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.f.a.source.SongItem;
import com.galsaza.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.model.ModelUtil;

public final class SongSearchAdapter extends BaseAdapter {
    /**
     * Starts empty; setItems replaces the reference and getItems returns the live list.
     */
    private List<BaseItem> items = new ArrayList<BaseItem>();
    private Context context = null;
    /**
     * Both listeners are read by the click handlers at click time and may stay null, in which case
     * clicks do nothing.
     */
    OnPositionClickListener positionListener;
    OnMoreActionListener moreListener;

    public SongSearchAdapter(Context context) {
        this.context = context;
    }

    public final List<BaseItem> getItems() {
        return items;
    }

    public final void setPositionListener(OnPositionClickListener positionListener) {
        this.positionListener = positionListener;
    }

    public final void setMoreListener(OnMoreActionListener moreListener) {
        this.moreListener = moreListener;
    }

    public final void setItems(List<BaseItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the SongItem; use getItems() for the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        SongSearchHolder holder;
        // Inflates the row once, caches its views in a holder on the tag, and runs
        // ViewUtils.initLayout only for newly inflated rows.
        if (view == null) {
            holder = new SongSearchHolder();
            view = LayoutInflater.from(context).inflate(R.layout
                    .item_msc_search_ttpod, null);
            holder.coverImage = (ImageView) view.findViewById(R.id
                    .vsong_img);
            holder.durationView = (TextView) view.findViewById(R.id
                    .vsong_duration);
            holder.moreButton = (Button) view.findViewById(R.id.vmore);
            holder.artistView = (TextView) view.findViewById(R.id
                    .vsong_singername);
            holder.titleView = (TextView) view.findViewById(R.id.vsong_name);
            holder.rootView = view;
            view.setTag(holder);
            ViewUtils.initLayout((ViewGroup) view);
        } else {
            holder = (SongSearchHolder) view.getTag();
        }
        // Every element must be a SongItem, or this cast throws ClassCastException.
        SongItem item = (SongItem) items.get(position);
        holder.coverImage.setVisibility(View.GONE);
        holder.titleView.setText(item.episodeTitle);
        holder.artistView.setText(item.episodeSubtitle);
        holder.moreButton.setVisibility(View.GONE);

        // findViewById yields null when the inflated layout has no such view, so the duration text
        // is then skipped.
        if (holder.durationView != null) {
            // Integer division drops the remainder before formatting, e.g. a duration of 215500
            // becomes 215.
            holder.durationView.setText(ModelUtil.toTimeString(item.duration / 1000L));
        }
        holder.moreButton.setEnabled(true);
        holder.moreButton.setBackgroundResource(R.drawable
                .select_icon_search_more);
        // Fresh listeners on each bind tie a recycled row to its current position.
        holder.moreButton.setOnClickListener(new MoreClickListener(this, position));
        holder.rootView.setOnClickListener(new RowClickListener(this, position));
        // Without a play state the title colour is left as it was, so a recycled row keeps its
        // previous colour.
        if (WAApplication.instance.playState != null) {
            String playingAlbum = WAApplication.instance.playState.account
                    .albumInfo.album;
            String playingArtist = WAApplication.instance.playState.account
                    .albumInfo.artist;
            String playingTitle = WAApplication.instance.playState.account
                    .albumInfo.title;
            // Placeholder metadata counts as empty
            playingAlbum = playingAlbum.toUpperCase().contains("<UNKNOWN>") ? "" :
                    playingAlbum;
            // toUpperCase makes the placeholder check ignore case, so "<unknown>" inside any field
            // is treated the same way.
            playingArtist = playingArtist.toUpperCase().contains
                    ("<UNKNOWN>") ? "" : playingArtist;
            playingTitle = playingTitle.toUpperCase().contains("<UNKNOWN>") ? "" :
                    playingTitle;
            // The row turns red only when the title matches, the playing artist equals
            // item.episodeSubtitle, and the album matches. An emptied placeholder matches only an empty
            // item field.
            if (playingTitle.equals(item.episodeTitle) && playingArtist.equals(item
                    .episodeSubtitle) && playingAlbum.equals(item.artistName)) {
                holder.titleView.setTextColor(WAApplication.instance
                        .getResources().getColor(R.color.red));
            } else {
                holder.titleView.setTextColor(WAApplication.instance
                        .getResources().getColor(R.color.white));
            }
        }

        return view;

    }

}
