/*
 * Feeds a drop-down list of ClientStats entries, one text row per entry showing its title.
 * setItems supplies the list and setSelectedName marks one title. getView compares each row's
 * title with that name: the match is white on a drawable background, and every other row is black
 * on transparent. Neither setter notifies the list view, so the caller must refresh it.
 */
package com.galsaza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.model.metrics.ClientStats;

import java.util.List;

public final class ComboBoxAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<ClientStats> items;
	String selectedName;
	
	public ComboBoxAdapter(Context context){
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
     * A null or empty list is ignored and the previous list stays, so this method can't clear the
     * adapter. Until a non-empty list arrives, getCount returns 0.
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
    	// Returns null for every position; callers reach the entries through getItems().
    	return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		final TextView textView;
		// The TextView is stored as the row's tag, so a recycled row skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.combobox_item, null);
			textView = (TextView) convertView.findViewById(R.id.id_txt);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		textView.setText(this.items.get(position).title);
		// Both branches set background and colour, so a recycled row never keeps an earlier
		// highlight. A null selected name matches nothing.
		if(this.selectedName != null && this.selectedName.equals(this.items.get(position).title)){
			textView.setBackgroundResource(R.drawable.sourcemanage_iheartliveradio_002);
			textView.setTextColor(Color.WHITE);
		}
		else{
			textView.setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
			textView.setTextColor(Color.BLACK);
		}
		return convertView;
	}
}
