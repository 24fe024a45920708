/*
 * Holds one grid cell's views for RadioItemAdapter, found once at inflation and reused through the
 * view's tag.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class RadioItemHolder {
    RelativeLayout titleLayout = null;
    RelativeLayout descLayout = null;
    ImageView iconView;
    TextView titleView;
    TextView descView;

    public ImageView likeIcon;
    View bottomDivider;
}
