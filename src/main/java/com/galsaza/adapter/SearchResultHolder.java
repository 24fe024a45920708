/*
 * View cache for one SearchResultAdapter row; rootView is the inflated row and takes the row click
 * handler.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class SearchResultHolder {
	ImageView coverImage;
	TextView titleView;
	TextView artistView;
	Button moreButton;
	TextView durationView;

	View rootView;
}
