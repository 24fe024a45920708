/*
 * Feeds a loaded item list and a title into the fragment's pending stations through
 * updatePendingArtistSubtitle. It then gives pendingStations to the adapter as recents and
 * redraws.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import java.util.List;

final class ListLoadedRunnable implements Runnable {
	final PendingArtistTracksCallback owner;
	final List items;
	final String title;

	ListLoadedRunnable(PendingArtistTracksCallback owner, List items, String title) {
		this.owner = owner;
		this.items = items;
		this.title = title;
	}

	@Override
	public final void run() {
		// A null list changes nothing, but an empty list is still applied.
		if (this.items != null) {
			MyStationsFragment.updatePendingArtistSubtitle(this.owner.fragment, this.title, this.owner.fragment.pendingStations, this.items);
			this.owner.fragment.listAdapter.setRecents(this.owner.fragment.pendingStations);
			this.owner.fragment.listAdapter.notifyDataSetChanged();
		}

	}
}
