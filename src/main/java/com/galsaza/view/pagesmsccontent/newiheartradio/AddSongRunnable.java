/*
 * Merges one loaded song into the owner fragment's pendingStations through updatePendingStation,
 * then gives that list to the adapter as recents and redraws it.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.iheart.common.BaseItem;

final class AddSongRunnable implements Runnable {
	final PendingStationInfoCallback owner;
	final BaseItem song;

	AddSongRunnable(PendingStationInfoCallback owner, BaseItem song) {
		this.owner = owner;
		this.song = song;
	}

	@Override
	public final void run() {
		// A null song leaves the list and the adapter untouched.
		if (this.song != null) {
			MyStationsFragment.updatePendingStation(this.owner.fragment.pendingStations, this.song);
			this.owner.fragment.listAdapter.setRecents(this.owner.fragment.pendingStations);
			this.owner.fragment.listAdapter.notifyDataSetChanged();
		}

	}
}
