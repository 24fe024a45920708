/*
 * Feeds a two-column grid of playlist entries. Each cell shows the entry's name in white and a
 * cover loaded through the inherited image loader, with the description layout and like icon
 * hidden. setItems swaps the list without a redraw notice, so callers must refresh the grid
 * themselves. A bottom divider is shown only on the cells of the last grid row, worked out from
 * the list size and the cell's position.
 */
package com.galsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.playlist.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

public final class RadioDetailsAdapter extends AbstractImageAdapter {
    private Context context = null;
    /**
     * Starts empty; setItems replaces this reference without copying it.
     */
    private List<BaseItem> items = new ArrayList<BaseItem>();

    public RadioDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so a new list shows only after the caller refreshes the
     * grid; null gives a count of zero.
     */
    public final void setItems(List<BaseItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        RadioDetailsHolder holder;
        // The cell is inflated once and its child views are cached in a holder on the tag, so
        // recycled cells skip the lookups.
        if (view == null) {
            holder = new RadioDetailsHolder();
            view = LayoutInflater.from(context).inflate(R.layout
                    .iheartradio_n_item_radiodetails, null);
            holder.titleLayout = (RelativeLayout) view.findViewById(R.id
                    .vtitlelayout);
            holder.descLayout = (RelativeLayout) view.findViewById(R.id
                    .vdesclayout);
            holder.iconView = (ImageView) view.findViewById(R.id.vicon);
            holder.titleView = (TextView) view.findViewById(R.id.vtitle);
            holder.descView = (TextView) view.findViewById(R.id.vdesc);
            holder.likeIcon = (ImageView) view.findViewById(R.id.add2like);
            holder.bottomDivider = view.findViewById(R.id.bottomDivider);
            view.setTag(holder);
        } else {
            holder = (RadioDetailsHolder) view.getTag();
        }
        BaseItem item = items.get(position);
        // Only PlaylistItem entries are bound; the cast below relies on this check.
        if (item instanceof PlaylistItem) {
            // Hidden on every bind, because this adapter never makes the description layout or
            // like icon visible.
            holder.descLayout.setVisibility(View.GONE);
            holder.likeIcon.setVisibility(View.GONE);

            PlaylistItem pItem = (PlaylistItem) item;
            // The title shows name. Its colour is reset to white because a recycled view may
            // carry another colour.
            holder.titleView.setText(pItem.name);
            // The description text is still filled in even though its layout is hidden above.
            holder.descView.setText(pItem.subtitle);
            holder.titleView.setTextColor(WAApplication.instance
                    .getResources().getColor(R.color.white));
            // While loading, for an empty path and on failure, the shared display options put the
            // default album art in place, so a recycled cell's old cover does not linger.
            imageLoader.displayImage(item.imagePath, holder.iconView,
                    displayOptions, loadingListener);

            // Only the last row of the two-column grid shows the divider
            if (items.size() % 2 == 0) {
                // With 6 items the last row holds positions 4 and 5, so both show the divider and
                // positions 0 to 3 hide it.
                if (position == items.size() - 1 || position == items.size() -
                        2) {
                    holder.bottomDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomDivider.setVisibility(View.GONE);
                }
            } else {
                // With 5 items the last row holds only position 4, so it alone shows the divider.
                if (position == items.size() - 1) {
                    holder.bottomDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomDivider.setVisibility(View.GONE);
                }
            }
        } else {
            view = null;
        }
        return view;
    }
}
