/*
 * Caches one iHeart detail row's views so the link-aware adapter looks them up once per inflated
 * row.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * iHeart链接Holder
 * 
 */
public final class LinkAwareViewHolder {
	
	RelativeLayout titleLayout = null;
	RelativeLayout descLayout = null;
	
	TextView titleView = null;
	ImageView iconView = null;
	TextView descView = null;

	public ImageView addToLikeIcon = null;
	public View bottomDivider = null;

}
