package com.galsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The holding place for all needed UI components on the list rows.
 * 
 */
public final class DetailViewHolder {
    /*
     * Main item info part
     */
    /**
     * The item icon view.
     */
    ImageView iconView;

    /**
     * The title portion for the item.
     */
    TextView titleView;

    /**
     * The description portion for the item.
     */
    TextView descView;

    /**
     * The like button.
     */
    ImageView likeButton;
}
