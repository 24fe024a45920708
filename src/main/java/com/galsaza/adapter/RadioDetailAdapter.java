/*
 * Binds a list of playlist items to rows that show one item each, and reuses row views through a
 * DetailViewHolder stored as the view tag. Each bind fills in the title, subtitle and icon. It
 * colors the title red when the item's primaryId matches the stationId of the media now playing.
 * It then attaches new DetailItemClickListener and DetailLikeClickListener instances, which call
 * itemListener and likeListener with the row position. setItems swaps in a new list and asks the
 * list view to redraw.
 */
package com.galsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.playlist.PlaylistItem;
import com.galsaza.service.storage.DataHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The manage details list adapter: shows one item in each row.
 *
 * 
 */
public final class RadioDetailAdapter extends AbstractImageAdapter {
    /**
     * Used only to get a LayoutInflater when a new row has to be inflated.
     */
    private Context context = null;

    /**
     * Local data handler.
     */
    private DataHandler dataHandler = null;

    /**
     * Local data set.
     */
    List<BaseItem> items = new ArrayList<BaseItem>();

    /**
     * The user is selected an item.
     */
    public OnItemClickListener itemListener;

    /**
     * The user pressed the like button of an item.
     */
    public OnDetailLikeClickListener likeListener;

    /**
     * Provides the item view for the list rows.
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getView(int pos, final View convertView, final ViewGroup parent) {
        View listRowView = convertView;
        DetailViewHolder viewHolder = null;

        // A null convertView means no row is free for reuse, so the layout is inflated once and
        // its child views are cached in the holder; later binds of that row skip findViewById.
        if (listRowView == null) {
            viewHolder = new DetailViewHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            listRowView = inflater.inflate(R.layout.iheartradio_n_item_radiodetails, null);
            // list item info parts
            viewHolder.iconView = (ImageView) listRowView
                    .findViewById(R.id.vicon);
            viewHolder.titleView = (TextView) listRowView
                    .findViewById(R.id.vtitle);
            viewHolder.descView = (TextView) listRowView
                    .findViewById(R.id.vdesc);

            viewHolder.likeButton = (ImageView) listRowView
                    .findViewById(R.id.add2like);

            listRowView.setTag(viewHolder);
        } else {
            viewHolder = (DetailViewHolder) listRowView.getTag();
        }

        // Every item must be a PlaylistItem; any other BaseItem subtype makes this cast throw
        // ClassCastException.
        final PlaylistItem item = (PlaylistItem) items.get(pos);

        viewHolder.titleView.setText(item.name);
        viewHolder.descView.setText(item.subtitle);
        imageLoader.displayImage(item.imagePath, viewHolder.iconView, this.displayOptions, loadingListener);

        viewHolder.titleView.setTextColor(WAApplication.instance.getResources().getColor(R.color.white));
        String flag = item.primaryId;
        // The item is currently playing?
        boolean isCurrentlyPlaying = false;
        // The playing state comes from the global play state: only when the account's play medium
        // is a network song list and its albumInfo is an ExtendedMediaItem is that item's
        // stationId compared with this item's primaryId.
        final AppPlayState appPlayState = WAApplication.instance.playState;
        if(appPlayState != null) {
            final IHeartAccount account = appPlayState.account;
            if(org.teleal.cling.support.util.SourceChecks.isNetworkSongList(account.getPlayMedium())) {
                ExtendedMediaItem media = null;
                if(account.albumInfo instanceof ExtendedMediaItem) {
                    media = (ExtendedMediaItem) account.albumInfo;
                }
                isCurrentlyPlaying = media != null && media.stationId.equals(flag);
            }
        }
        // Both branches set a color, so a recycled row that was red for an earlier item is reset.
        if(isCurrentlyPlaying) {
            viewHolder.titleView.setTextColor(WAApplication.instance.getResources().getColor(R.color.red_internet));
        } else {
            viewHolder.titleView.setTextColor(WAApplication.instance.getResources().getColor(R.color.white));
        }

        // New listeners are made on every bind because rows are recycled; a listener left from an
        // earlier bind would report that row's old position.
        if(viewHolder.iconView != null) {
            viewHolder.iconView.setOnClickListener(new DetailItemClickListener(RadioDetailAdapter.this, pos));
        }
        if(viewHolder.likeButton != null) {
            viewHolder.likeButton.setOnClickListener(new DetailLikeClickListener(RadioDetailAdapter.this, pos));
        }

        return listRowView;
    }

    /**
     * @param context
     *            Configuration information about the application
     *            environment.
     */
    public RadioDetailAdapter(final Context context) {
        this.context = context;
    }

    public final void setDataHandler(final DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    /**
     * The list is stored by reference, not copied, so later changes to it show up at the next
     * redraw.
     */
    public final void setItems(final List<BaseItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setItems(null) leaves no rows showing.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the row id, so an item's id changes whenever items before it are
        // added or removed.
        return pos;
    }
}
