/*
 * Feeds a slide-out menu of ClientStats entries, each row showing a title and a selection icon.
 * setSelectedName names the chosen title, and getView shows the icon only on the row whose title
 * equals it. Neither setter notifies the list view, so the caller refreshes it.
 */
package com.galsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.model.metrics.ClientStats;

import java.util.List;

public final class SlideMenuAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<ClientStats> items;
	String selectedName;
	
	public SlideMenuAdapter(Context context){
		this.selectedName = null;
		this.inflater = LayoutInflater.from(context);
	}

    public final List<ClientStats> getItems() {
    	return items;
    }

    public final void setSelectedName(String selectName){
		this.selectedName = selectName;
	}

    /**
     * Null or empty lists are ignored and the previous list kept; until a non-empty list arrives,
     * getCount is 0.
     */
    public final void setItems(List<ClientStats> items){
		if((items != null) && (items.size() > 0))
			this.items = items;
	}
	
    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
    	// Always null; entries are read through getItems().
    	return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		SlideMenuViewHolder holder;
		if (convertView == null) {
			// 新建holder对象
			holder = new SlideMenuViewHolder(this);
			// 设置convertView，通过layout配置CELL;
			convertView = inflater.inflate(R.layout.item_slidemenu, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.id_txt);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_selected);
			// 得到管理对象
			convertView.setTag(holder);
		} else {
			holder = (SlideMenuViewHolder) convertView.getTag();
		}
		holder.titleView.setText(this.items.get(position).title);
		// INVISIBLE keeps the icon's space in every row. Both branches run on each bind, so a
		// recycled row loses a stale icon.
		if(this.selectedName != null && this.selectedName.equals(this.items.get(position).title)){
			holder.iconView.setVisibility(View.VISIBLE);
		}
		else{
			holder.iconView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
