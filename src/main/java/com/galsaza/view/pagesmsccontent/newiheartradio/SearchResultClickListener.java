/*
 * Turns a tap on a search result into playback or navigation, branching on the fragment's selected
 * tab. Playable tabs first check whether the row's id is the station already playing, and if so
 * they just open the play view. Otherwise they build one media item and a queue header with the
 * iHeartRadio source, a station URL and a quality, hand both to PlaybackManager and open the play
 * view. Tabs 1, 2 and 4 read the stored user info and show the explicit-content dialog instead of
 * playing when the account disallows it. Tab 3 opens a detail fragment, and any other tab value
 * does nothing.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.util.Log;

import com.galsaza.Soniq.R;
import com.galsaza.adapter.OnRowClickListener;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.f.a.detail.ArtistEntry;
import com.galsaza.model.f.a.detail.PlaybackInfo;
import com.galsaza.model.f.a.source.TitledItem;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.dlna.PlaybackManager;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

import org.teleal.cling.support.playqueue.QueueHeader;

import java.util.Arrays;

/**
 * Acts on the tapped row by selectedTab: 0 plays from stationResults, 1 from artistResults, 2 from
 * songResults, 3 opens a detail page from talkResults, 4 plays from moodResults.
 */
final class SearchResultClickListener implements OnRowClickListener {

	/**
	 * Example: with selectedTab 2 and position 3, songResults.get(3) must be a PlaybackInfo. It is
	 * then checked against the playing station, passed through the explicit gate, and only then
	 * played as a single item.
	 */
	@Override
	public void onRowClick(int position) {
		// Taps are ignored until the results adapter exists; position must index the list of the
		// current tab.
		if (fragment.getResultsAdapter() != null) {
			if (fragment.selectedTab == 0) {
				BaseItem station = fragment.stationResults.get(position);
				// This tab skips the account explicit-content check that tabs 1, 2 and 4 perform.
				if (IHeartRadioSearchFragment.isPlayingStation(station.primaryId)) {
					// false is passed when nothing new was started; every branch that starts
					// playback passes true.
					fragment.openPlayView(false);
				} else {
					// Every playing branch plays the item as a single-entry list starting at index
					// 0.
					DeviceBase item = BaseItem.toMediaItem(station);

					// Set on the item as well as on the queue header below, so both carry the same
					// source.
					item.sourceName = "iHeartRadio";

					// The live-station URL built from primaryId becomes the queue header's
					// searchUrl.
					String itemUrl = IHeartUrls
							.liveStationUrl(station.primaryId);

					// The header describes a one-item queue named after the station, and it is
					// marked not live and not changeable like every other branch here.
					QueueHeader currItem = new QueueHeader();

					currItem.queueName = station.name;

					currItem.sourceName = "iHeartRadio";
					currItem.searchUrl = itemUrl;
					currItem.live = false;
					currItem.changeable = false;
					currItem.quality = "0";
					int startPos = 0;
					// Arrays.asList returns a fixed-size list backed by the one-element array.
					PlaybackManager.play(currItem, Arrays
							.asList(new DeviceBase[] { item }), startPos);

					fragment.openPlayView(true);
				}
			} else if (fragment.selectedTab == 1) {
				// Rows that are not ArtistEntry are ignored without feedback.
				if (fragment.artistResults.get(position) instanceof ArtistEntry) {
					// The instanceof check above makes this cast succeed, and get is called a
					// second time for the same position.
					ArtistEntry station = (ArtistEntry) fragment.artistResults
							.get(position);

					// The numeric artistId is turned into a string by concatenation for both the
					// explicit check and the URL.
					if (IHeartRadioSearchFragment.isPlayingStation(""
							+ station.artistId)) {
						fragment.openPlayView(false);
					} else {

						// The getInstance result is discarded; only the static loadCurrentUserInfo
						// result is used.
						UserPrefs.getInstance();
						// Only explicitContent is read from this in this branch, while tab 4 also
						// reads userId.
						DeviceInfo userInfo = UserPrefs.loadCurrentUserInfo();
						// "0" means explicit content is not allowed for the account; with no stored user it plays
						if (userInfo != null && "0".equals(userInfo.explicitContent)) {
							// While this dialog is shown, playback is not started and no playback
							// result is set.
							fragment.showExplicitDialog(
									fragment.resources
											.getString(R.string.explicit_content_restricted),
									fragment.resources
											.getString(R.string.explicit_content_restricted_detaile),
									fragment.resources
											.getString(R.string.cancel),
									fragment.resources
											.getString(R.string.settings_item_002));
						} else {

							DeviceBase item = BaseItem.toMediaItem(station);

							item.sourceName = "iHeartRadio";

							// Unlike tab 0, the URL comes from createArtistStationUrl, keyed by
							// the artist id as a string.
							String itemUrl = IHeartUrls
									.createArtistStationUrl("" + station.artistId);

							QueueHeader currItem = new QueueHeader();

							currItem.queueName = station.name;

							currItem.sourceName = "iHeartRadio";
							currItem.searchUrl = itemUrl;
							currItem.live = false;
							currItem.changeable = false;
							// Tabs 1, 2 and 4 pass "182" here, while tab 0 passes "0".
							currItem.quality = "182";
							int startPos = 0;
							PlaybackManager.play(currItem, Arrays
									.asList(new DeviceBase[] { item }), startPos);

							fragment.openPlayView(true);
						}

					}
				}
			} else if (fragment.selectedTab == 2) {
				// Rows that are not PlaybackInfo are ignored without feedback.
				if (fragment.songResults.get(position) instanceof PlaybackInfo) {
					// This uses the same double get and cast pattern as the artist tab.
					PlaybackInfo track = (PlaybackInfo) fragment.songResults
							.get(position);

					// track.trackId serves as the id for both the explicit check and the track
					// station URL.
					if (IHeartRadioSearchFragment.isPlayingStation(""
							+ track.trackId)) {
						fragment.openPlayView(false);
					} else {

						UserPrefs.getInstance();
						// This is the same explicit-content gate as the artist tab: a stored user
						// whose explicitContent is "0" gets the dialog.
						DeviceInfo userInfo = UserPrefs.loadCurrentUserInfo();
						if (userInfo != null && "0".equals(userInfo.explicitContent)) {
							fragment.showExplicitDialog(
									fragment.resources
											.getString(R.string.explicit_content_restricted),
									fragment.resources
											.getString(R.string.explicit_content_restricted_detaile),
									fragment.resources
											.getString(R.string.cancel),
									fragment.resources
											.getString(R.string.settings_item_002));
						} else {

							// This item is built field by field rather than through
							// BaseItem.toMediaItem.
							DeviceBase item = new DeviceBase();
							// title and itemId both take the track name, so two tracks with the
							// same name get the same itemId.
							item.title = track.name;
							item.itemId = track.name;
							item.albumArtUri = track.imagePath;
							item.sourceName = track.artistName;
							item.album = track.artistName;
							// previewPath goes into device, and further down artistId and albumId
							// go into startTime and endTime.
							item.device = track.previewPath;
							// trackDuration is scaled by 1000 as a long, e.g. 215 becomes 215000, so large
							// values cannot overflow int.
							item.duration = track.trackDuration * 1000L;
							item.origin = track.sourceName;
							item.position = 0;
							item.startTime = track.artistId;
							item.albumArtUri = track.imagePath;
							item.endTime = track.albumId;
							// position, trackIndex and playCount all start at zero for the fresh
							// single-item queue.
							item.trackIndex = 0;
							item.playCount = 0;

							// This overrides the album name assigned to sourceName above.
							item.sourceName = "iHeartRadio";

							String itemUrl = IHeartUrls
									.createTrackStationUrl("" + track.trackId);

							QueueHeader currItem = new QueueHeader();

							currItem.queueName = track.name;

							currItem.sourceName = "iHeartRadio";
							currItem.searchUrl = itemUrl;
							currItem.live = false;
							currItem.changeable = false;
							currItem.quality = "182";
							int startPos = 0;
							PlaybackManager.play(currItem, Arrays
									.asList(new DeviceBase[] { item }), startPos);

							fragment.openPlayView(true);
						}
					}
				}
			} else if (fragment.selectedTab == 3) {
				// This tab never plays anything; it opens a detail fragment built from the
				// station's name, image path and primary id.
				BaseItem station = fragment.talkResults.get(position);
				// Logs the three fields that are copied into the TitledItem below.
				Log.i("IHEART_NEW", "id: " + station.primaryId + "    logo: "
						+ station.imagePath + "    title: " + station.name
						+ "");
				// setAlbum is called before the fragment is placed in R.id.vfrag, so the album is
				// set before the page is shown.
				IHeartRadioAlbumFragment f = new IHeartRadioAlbumFragment();
				TitledItem t = new TitledItem();
				t.heading = station.name;
				t.imagePath = station.imagePath;
				t.primaryId = station.primaryId;
				f.setAlbum(t);
				FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, f,
						true);
			} else if (fragment.selectedTab == 4) {
				// This follows the same flow as tab 0 plus the explicit gate; unlike tabs 0 and 1,
				// item.sourceName is not set here.
				BaseItem station = fragment.moodResults.get(position);
				if (IHeartRadioSearchFragment.isPlayingStation(station.primaryId)) {
					fragment.openPlayView(false);
				} else {

					UserPrefs.getInstance();
					DeviceInfo userInfo = UserPrefs.loadCurrentUserInfo();
					if (userInfo != null && "0".equals(userInfo.explicitContent)) {
						fragment.showExplicitDialog(
								fragment.resources
										.getString(R.string.explicit_content_restricted),
								fragment.resources
										.getString(R.string.explicit_content_restricted_detaile),
								fragment.resources
										.getString(R.string.cancel),
								fragment.resources
										.getString(R.string.settings_item_002));
					} else {

						DeviceBase item = BaseItem.toMediaItem(station);

						// The playlist URL needs the current user's id (none without a stored user).
						String itemUrl = IHeartUrls.featuredStationPlaylistUrl(
								userInfo == null ? "" : userInfo.userId,
								station.primaryId);

						QueueHeader currItem = new QueueHeader();

						currItem.queueName = station.name;

						currItem.sourceName = "iHeartRadio";
						currItem.searchUrl = itemUrl;
						// The fields are set in a different order from the other tabs, but to the
						// same values as tabs 1 and 2.
						currItem.quality = "182";
						currItem.changeable = false;
						currItem.live = false;

						int startPos = 0;
						PlaybackManager.play(currItem, Arrays
								.asList(new DeviceBase[] { item }), startPos);

						fragment.openPlayView(true);
					}

				}
			}
		}
	}
	/**
	 * The search fragment whose tab index, result lists, adapter and resources drive every branch.
	 */
	final IHeartRadioSearchFragment fragment;

	SearchResultClickListener(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
