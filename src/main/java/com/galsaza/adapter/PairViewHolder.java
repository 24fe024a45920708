package com.galsaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The holding place for all needed UI components on the list rows and
 * their group headers.
 * 
 */
public final class PairViewHolder {
    /**
     * The group label of the row.
     */
    TextView groupLabel = null;

    /*
     * Left portion
     */
    /**
     * The main item info part.
     */
    RelativeLayout infoLayout = null;

    /**
     * The title layout.
     */
    RelativeLayout titleLayout = null;

    /**
     * The description layout.
     */
    RelativeLayout descLayout = null;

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
     * The like button on left.
     */
    public ImageView likeButton = null;

    /**
     * the bottom divider view
     */
    public View divider = null;

    /*
     * Right portion
     */
    /**
     * The main item info part.
     */
    RelativeLayout infoLayout2 = null;

    /**
     * The title layout.
     */
    RelativeLayout titleLayout2 = null;

    /**
     * The description layout.
     */
    RelativeLayout descLayout2 = null;

    /**
     * The item icon view.
     */
    ImageView iconView2;

    /**
     * The title portion for the item.
     */
    TextView titleView2;

    /**
     * The description portion for the item.
     */
    TextView descView2;

    /**
     * The like button on right.
     */
    public ImageView likeButton2 = null;

    /**
     * the bottom divider view
     */
    public View divider2 = null;
}
