/*
 * Holds one settings row's views, found once at inflation; group headers fill only titleView.
 */
package com.galsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SettingsViewHolder {
	
	final SettingsAdapter owner;

	public TextView titleView;
	public TextView messageView;
	public ImageView moreIcon;

	SettingsViewHolder(SettingsAdapter settingsAdapter) {
    	owner = settingsAdapter;
	}

}
