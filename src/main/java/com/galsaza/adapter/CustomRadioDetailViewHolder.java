/*
 * Plain holder that getView fills once per inflated row. The package-private views are reachable
 * only inside this package, while the icon and divider are public.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one radio-details row, found once at inflation and kept as the row's tag.
 */
public final class CustomRadioDetailViewHolder {
	
	RelativeLayout titleLayout = null;
	RelativeLayout descLayout = null;
	
  TextView titleView = null;
	ImageView iconView = null;
	TextView descView = null;
	public ImageView addToLikeIcon;
	
	public View bottomDivider;

}
