/*
 * One instance is made per bound row of a RadioListAdapter. It keeps the position given at bind
 * time and reads the adapter's listener and items only when the icon is clicked.
 */
package com.galsaza.adapter;

import android.view.View;

/**
 * Reports an add-to-like click with the bound position and the owner's current list. Does nothing
 * without a listener.
 */
final class RadioListLikeClickListener implements View.OnClickListener{
	
	final RadioListAdapter owner;
	final int position;
	
	RadioListLikeClickListener(RadioListAdapter rdAdapter, int position) {
		owner = rdAdapter;
    	this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		if(owner.listener != null){
			owner.listener.onLikeClick(position,owner.items);
		}
	}
}
