/*
 * Plays the track tapped in the album list, reading the item at the clicked position as a
 * SongItem. If it is already playing, only the play view opens. If the current user's
 * explicitContent setting equals "0", a restriction dialog appears instead. Otherwise a one-item
 * queue is built and played, and the play view opens with a loading indicator.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.adapter.OnPositionClickListener;
import com.galsaza.adapter.SongSearchAdapter;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.f.a.source.SongItem;
import com.galsaza.dlna.PlaybackManager;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.UserPrefs;

import java.util.Arrays;

final class TrackClickListener implements OnPositionClickListener {
	final IHeartRadioAlbumFragment fragment;
	TrackClickListener(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment) {
		this.fragment = paramIHeartRadioAlbumFragment;
	}
	@Override
	public final void onPositionClick(int paramInt) {
		SongSearchAdapter localSongSearchAdapter = this.fragment.getListAdapter();
		if (localSongSearchAdapter != null) {
			SongItem localSongItem = (SongItem) localSongSearchAdapter.getItems()
					.get(paramInt);

			if (IHeartRadioAlbumFragment.isCurrentlyPlaying(localSongItem)) {
				IHeartRadioAlbumFragment.openPlayView(this.fragment, false);
			} else {
				UserPrefs.getInstance();
				DeviceInfo localDeviceInfo = UserPrefs
						.loadCurrentUserInfo();
				// Without stored user info the restriction check is skipped and playback goes
				// ahead.
				if ((localDeviceInfo != null)
						&& (localDeviceInfo.explicitContent.equals("0"))) {
					IHeartRadioAlbumFragment.showExplicitDialog(
							this.fragment,
							this.fragment.resources
									.getString(
											R.string.explicit_content_restricted),
							this.fragment.resources
									.getString(
											R.string.explicit_content_restricted_detaile),
							this.fragment.resources
									.getString(R.string.cancel),
							this.fragment.resources
									.getString(R.string.settings_item_002));
				} else {
					DeviceBase localDeviceBase = SongItem.toMediaItem(localSongItem);
					// The station URL comes from the episode and show ids, and the queue is named
					// after the album heading and marked neither live nor changeable.
					String str = IHeartUrls.createShowStationUrl(
							localSongItem.episodeId, localSongItem.showId);
					org.teleal.cling.support.playqueue.QueueHeader localPlayInfo = new org.teleal.cling.support.playqueue.QueueHeader();
					localPlayInfo.queueName = this.fragment.album.heading;
					localPlayInfo.sourceName = "iHeartRadio";
					localPlayInfo.searchUrl = str;
					localPlayInfo.live = false;
					localPlayInfo.changeable = false;
					localPlayInfo.quality = "569";
					// The list holds only this track, and 0 starts playback at it.
					PlaybackManager.play(localPlayInfo, Arrays
							.asList(new DeviceBase[] { localDeviceBase }), 0);
					IHeartRadioAlbumFragment.openPlayView(this.fragment, true);
				}
			}
		}
	}
}
