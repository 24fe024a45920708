/*
 * View cache for one SongSearchAdapter row, stored in the row's tag; rootView takes the row click
 * handler.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class SongSearchHolder {
    ImageView coverImage;
    TextView titleView;
    TextView artistView;
    Button moreButton;
    TextView durationView;

    View rootView;
}
