/*
 * Reacts to an item selected in MyStationsFragment, and only TrackItem selections do anything. A
 * type containing "CT" fetches a talk show behind a loading dialog with a timeout. Otherwise, a
 * user whose explicitContent is "0" gets an options dialog for a type containing "CR". Anything
 * else is played unless its id is already playing.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.util.Log;

import com.galsaza.Soniq.R;
import com.galsaza.adapter.ItemSelectListener;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.track.TrackItem;

final class RadioEventListener implements ItemSelectListener {
	final MyStationsFragment fragment;

	RadioEventListener(MyStationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(BaseItem item) {
		if (item instanceof TrackItem) {
			TrackItem trackItem = (TrackItem)item;
			Log.i("IHEART_NEW", "RADIO_TWO播放   subType: " + trackItem.subType + "    type: " + trackItem.type + "    name: " + item.name
					+ "   logo:  " + item.imagePath);
			// The talk show path needs the handler for its timeout, so without one the selection
			// does nothing.
			if (trackItem.type.contains("CT")) {
				if (this.fragment.handler != null) {
					WAApplication.instance.showProgressDialog(this.fragment.getActivity(), true, this.fragment.resources.getString(R.string.pleasewait));
					this.fragment.handler.postDelayed(new HideLoadingDelayedRunnable(this), 15000L);
					IHeartApi.getTalkShow(trackItem.seedShow, this.fragment.albumDetailCallback);
					return;
				}
			} else {
				UserPrefs.getInstance();
				DeviceInfo userInfo = UserPrefs.loadCurrentUserInfo();
				// A null userInfo skips the restriction check and goes straight to playback.
				if (userInfo != null && userInfo.explicitContent.equals("0") && trackItem.type.toUpperCase().contains("CR")) {
					MyStationsFragment.showOptionDialog(this.fragment, this.fragment.resources.getString(R.string.explicit_content_restricted),
							this.fragment.resources.getString(R.string.explicit_content_restricted_detaile),
							this.fragment.resources.getString(R.string.cancel), this.fragment.resources.getString(R.string.settings_item_002));
				} else {
					String stationId = MyStationsFragment.getItemId(trackItem);
					// A null or empty id is ignored. An id that is already playing only gets
					// showLoading(false) instead of a new playItem call.
					if (stationId != null && stationId.length() > 0) {
						if (MyStationsFragment.isPlaying(stationId)) {
							this.fragment.showLoading(false);
						} else {
							MyStationsFragment.playItem(this.fragment, trackItem);
						}
					}
				}
			}
		}

	}
}
