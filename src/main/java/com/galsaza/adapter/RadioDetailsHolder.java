/*
 * Caches the views of one grid cell for RadioDetailsAdapter. titleLayout and descLayout stay null
 * until the adapter fills them from the inflated layout.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class RadioDetailsHolder {
    RelativeLayout titleLayout = null;
    RelativeLayout descLayout = null;
    ImageView iconView;
    TextView titleView;
    TextView descView;

    public ImageView likeIcon;
    public View bottomDivider = null;
}
