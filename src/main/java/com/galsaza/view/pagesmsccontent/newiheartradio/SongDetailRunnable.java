package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.iheart.SearchResultCache;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.iheart.IHeartHomeCache;
import com.galsaza.model.metrics.Payload;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.track.TrackItem;

/**
 * Copies artistId from the loaded track onto every pending track with the same trackId. It then
 * caches that track and fills in its detail.
 */
final class SongDetailRunnable implements Runnable {
	final SongDetailCallback owner;
	final BaseItem song;

	@Override
	public final void run() {
		if (this.song != null && this.song instanceof TrackItem) {
			TrackItem loaded = (TrackItem)this.song;

			for(int index = 0; index < this.owner.fragment.pendingStations.size(); ++index) {
				// Every pending entry is cast to TrackItem, so the list must hold only tracks when
				// this runs.
				TrackItem current = (TrackItem)this.owner.fragment.pendingStations.get(index);
				if (current.trackId.equals(loaded.trackId)) {
					current.artistId = loaded.artistId;
					IHeartHomeCache homeCache = IHeartHomeCache.getInstance();
					// add the track to the cache unless one with the same trackId is already there
					addToCache: {
						if (current != null && current instanceof TrackItem) {
							TrackItem candidate = current;
							for (int cacheIndex = 0; cacheIndex < homeCache.trackItems.size(); ++cacheIndex) {
								if (((TrackItem)homeCache.trackItems.get(cacheIndex)).trackId.equals(candidate.trackId)) {
									break addToCache;
								}
							}
							homeCache.trackItems.add(current);
						}
					}
					// artistId is used for both query arguments. A non-empty stored key means
					// cached data is used; otherwise the station is fetched for
					// trackDetailCallback.
					Payload entry = SearchResultCache.getInstance().loadSearchResult(current.artistId, current.artistId);
					if (entry.fileName != null && entry.fileName.length() > 0) {
						current.description = new String(entry.data);
					} else {
						IHeartApi.getStationById(current.artistId, this.owner.fragment.trackDetailCallback);
					}
				}
			}

			// The adapter is refreshed once after the loop, even when no trackId matched.
			this.owner.fragment.listAdapter.setRecents(this.owner.fragment.pendingStations);
			this.owner.fragment.listAdapter.notifyDataSetChanged();
		}

	}

	SongDetailRunnable(SongDetailCallback owner, BaseItem song) {
		this.owner = owner;
		this.song = song;
	}
}
