/*
 * Builds one list row per folder, each holding a title and an expanding grid of that folder's
 * items. getView fills the row from a PlaylistFolder and gives the grid its own
 * RadioDetailAdapter. That adapter is made once per row view and reused when the row is recycled.
 * On every bind, the inner adapter's listeners are pointed at forwarders back to this adapter, so
 * item clicks inside the grid reach itemListener as it stands at click time.
 */
package com.galsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.service.storage.DataHandler;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.iheart.playlist.PlaylistFolder;
import com.galsaza.view.ExpendGridView;

import java.util.ArrayList;
import java.util.List;

public final class PerfectForAdapter extends BaseAdapter {
    private Context context = null;
    private List<ClientStats> items = new ArrayList<ClientStats>();
    private DataHandler dataHandler = null;
    public OnGridItemClickListener itemListener;
    public OnGridLikeClickListener likeListener;

    public PerfectForAdapter(Context context) {
        this.context = context;
    }

    public final void setDataHandler(DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    /**
     * Keeps the reference passed in, then asks the attached list to redraw; a null list gives a
     * count of zero.
     */
    public final void setItems(List<ClientStats> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the raw element, so i must lie between 0 and getCount() - 1.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PerfectForHolder holder;
        // The row is inflated once, and its title and grid views are cached in a holder on the
        // view's tag so recycled rows skip the lookups.
        if (view == null) {
            holder = new PerfectForHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout
                    .iheartradio_n_item_perfectfor, null);
            holder.titleView = (TextView) view.findViewById(R.id.vtitle);
            holder.gridView = (ExpendGridView) view.findViewById(R.id.vgrid);
            view.setTag(holder);
        } else {
            holder = (PerfectForHolder) view.getTag();
        }
        // Every element is cast to PlaylistFolder even though the list is typed as ClientStats, so
        // any other element throws ClassCastException here.
        PlaylistFolder folder = (PlaylistFolder) items.get(position);
        holder.titleView.setText(folder.name);
        RadioDetailAdapter adapter;
        // A new row has no grid adapter yet; a recycled row keeps the one from its earlier bind,
        // which is then rebound to this folder.
        if (holder.gridView.getAdapter() == null) {
            adapter = new RadioDetailAdapter(context);
            adapter.setDataHandler(dataHandler);
            holder.gridView.setAdapter(adapter);
        } else {
            adapter = (RadioDetailAdapter) holder.gridView.getAdapter();
        }
        // Fresh forwarders are set on every bind so a recycled grid adapter does not keep the ones
        // made for its previous position.
        adapter.itemListener = new ItemClickForwarder(this, position);
        adapter.likeListener = new LikeClickForwarder(this);
        adapter.setItems(folder.items);
        return view;
    }
}
