/*
 * Shows settings Record rows in two layouts chosen by each record's count field. 0 gives a group
 * header with a title only; 1 gives an item row with title, value message and a more icon.
 * setSettingItems replaces the list and refreshes the view, while setSettingValue rewrites
 * matching values without refreshing.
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
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.Record;

import java.util.List;

public final class SettingsAdapter extends BaseAdapter
{
	private Context context = null;
	
	List<Record> settingItems;
	
	public SettingsAdapter(Context context) {
		
		this.context = context;
	}

	/**
	 * Every record whose name equals the localized settings_content_002 string gets the new value.
	 * Duplicates all change, and no match changes nothing. settingItems must already be set.
	 */
	public final void setSettingValue(String value){
		final String optionsTitle = WAApplication.app.getString(R.string.settings_content_002);
		for(int i = 0; i < settingItems.size(); i++){
			if(optionsTitle.equals(settingItems.get(i).name)){
				settingItems.get(i).value = value;
			}
		}
	}

    public final void setSettingItems(List<Record> items){
		this.settingItems = items;
		notifyDataSetChanged();
	}
	
    @Override
    public final int getCount(){
        return this.settingItems == null ? 0 : this.settingItems.size();
    }

    @Override
    public final Object getItem(int position){
    	return null;
    }

    @Override
    public final long getItemId(int position){
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final int getViewTypeCount(){
        return 2;
    }

    /**
     * count must be 0 or 1 to fit getViewTypeCount of 2; the switch below inflates a row only for
     * those two values.
     */
    @Override
    public final int getItemViewType(int position){
        return settingItems.get(position).count;
    }
	
    @Override
    public final View getView(int position, View convertView, ViewGroup parent){
		final Record data = settingItems.get(position);
		SettingsViewHolder holder;
		// A recycled view always has the same view type as the row, so its holder already has the
		// fields this type needs.
		if (convertView == null) {
			holder = new SettingsViewHolder(this);
			
			switch(getItemViewType(position)){
				case 0:
					convertView = LayoutInflater.from(context).inflate(R.layout.iheartradio_setting_group_layout, null);
					holder.titleView = (TextView) convertView.findViewById(R.id.vtitle);	
					break;
					
				case 1:
					convertView = LayoutInflater.from(context).inflate(R.layout.iheartradio_setting_item_layout, null);
					convertView.setBackgroundResource(R.drawable.select_libg);
					holder.titleView = (TextView) convertView.findViewById(R.id.vtitle);	
					holder.messageView = (TextView) convertView.findViewById(R.id.vmessage);
					holder.moreIcon = (ImageView) convertView.findViewById(R.id.vmore);
					break;
			}
			convertView.setTag(holder);
		} else {
			holder = (SettingsViewHolder)convertView.getTag();
		}	
		
		switch(getItemViewType(position)){
			case 0:
				// Null names and values are shown as empty text.
				final String title = data.name == null?"":data.name;
				holder.titleView.setText(title);
				break;
				
			case 1:
				final String dTitle = data.name == null?"":data.name;
				final String message = data.value == null?"":data.value;
				holder.titleView.setText(dTitle);
				holder.messageView.setText(message);
				break;
		}
		
		return convertView;
	}
}
