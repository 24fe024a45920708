/*
 * Holds a slide-menu row's title and selection-icon views together with the adapter that created
 * it.
 */
package com.galsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SlideMenuViewHolder {
	
	final SlideMenuAdapter owner;
	
	public TextView titleView;
	public ImageView iconView;

	SlideMenuViewHolder(SlideMenuAdapter slideMenuAdapter) {
    	owner = slideMenuAdapter;
	}
}
