/*
 * Binds the same grid cell layout as RadioDetailsAdapter to TitledItem entries. Each cell shows
 * heading, subtitle and cover, hides the like icon, and marks the last grid row with a divider.
 * Unlike RadioDetailsAdapter, it shows both the title and description layouts on every bind and
 * never changes the title colour.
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
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.f.a.source.TitledItem;

import java.util.ArrayList;
import java.util.List;

public final class RadioItemAdapter extends AbstractImageAdapter {
    private Context context = null;
    private List<BaseItem> items = new ArrayList<BaseItem>();

    public RadioItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the reference without copying or notifying the grid; null gives a count of zero.
     */
    public final void setItems(List<BaseItem> items) {
        this.items = items;
    }

    /**
     * Returns the live list, so changes made through it affect this adapter directly.
     */
    public final List<BaseItem> getItems() {
        return items;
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
        RadioItemHolder holder;
        // Inflates the cell once and caches its child views in a holder on the tag for reuse.
        if (view == null) {
            holder = new RadioItemHolder();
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
            holder = (RadioItemHolder) view.getTag();
        }
        // Forced visible on each bind so the cell does not depend on the state its inflated or
        // recycled view was left in.
        holder.descLayout.setVisibility(View.VISIBLE);
        holder.titleLayout.setVisibility(View.VISIBLE);

        // Every element must be a TitledItem; any other BaseItem subtype throws ClassCastException
        // here.
        TitledItem mItem = (TitledItem) items.get(position);
        holder.titleView.setText(mItem.heading);
        holder.descView.setText(mItem.subtitle);

        // The default album art covers loading, empty paths and failures, replacing any cover left
        // from a recycled cell.
        imageLoader.displayImage(mItem.imagePath, holder.iconView,
                displayOptions, loadingListener);
        holder.likeIcon.setVisibility(View.GONE);
        // Only the last row of the two-column grid shows the divider
        if (items.size() % 2 == 0) {
            // With 8 items positions 6 and 7 form the last row and show the divider; with 7 items
            // only position 6 does.
            if (position == items.size() - 1 || position == items.size() -
                    2) {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                holder.bottomDivider.setVisibility(View.GONE);
            }
        } else {
            if (position == items.size() - 1) {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                holder.bottomDivider.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
