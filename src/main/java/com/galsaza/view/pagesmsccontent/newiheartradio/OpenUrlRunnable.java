/*
 * Opens the track's link with a VIEW intent, or shows a toast when no installed activity can
 * handle that URI.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.iheart.track.TrackItem;

final class OpenUrlRunnable implements Runnable {
	final MyStationsFragment fragment;
	final TrackItem item;

	OpenUrlRunnable(MyStationsFragment fragment, TrackItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final void run() {
		// link is parsed as the URI to open.
		Uri uri = Uri.parse(this.item.link);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(uri);
		// resolveActivity returns null when nothing handles the URI, and starting the intent then
		// would throw ActivityNotFoundException, so the toast path is taken instead.
		if (intent.resolveActivity(this.fragment.getActivity().getPackageManager()) != null) {
			this.fragment.startActivity(intent);
		} else {
			Resources resources = WAApplication.instance.getResources();
			WAApplication.instance.showToast(null, resources.getString(R.string.sourcemanage_iheart_custom_015));
		}

	}
}
