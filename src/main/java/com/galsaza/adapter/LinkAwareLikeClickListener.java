/*
 * A fresh instance is made for each bound row with that row's position. The owner's listener and
 * list are read at click time, not at bind time, so later changes to either are what gets
 * reported.
 */
package com.galsaza.adapter;

import android.view.View;

/**
 * iHeart链接listener
 * 
 */
final class LinkAwareLikeClickListener implements View.OnClickListener{
	
	/**
	 * Reports an add-to-like click with the bound position and the owner's current list. Does
	 * nothing when the adapter has no listener.
	 */
	final LinkAwareRadioAdapter owner;
	final int position;
	
	LinkAwareLikeClickListener(LinkAwareRadioAdapter rdAdapter, int position) {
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
