/*
 * One instance is created on every bind, holding that row's position. It reads owner.items only
 * when clicked, so a list that setItems swapped in after the bind is the list the callback
 * receives.
 */
package com.galsaza.adapter;

import android.view.View;

/**
 * add2Like监听器
 * 
 */
final class CustomRadioLikeClickListener implements View.OnClickListener{
	
	/**
	 * Reports an add-to-like click with the bound position and the owner's current list. Does
	 * nothing when the adapter has no listener.
	 */
	final CustomRadioDetailAdapter owner;
	final int position;
	
	CustomRadioLikeClickListener(CustomRadioDetailAdapter rdAdapter, int position) {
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
