/*
 * Applies one loaded item to the owning callback's fragment. updatePendingMoodSubtitle changes
 * pendingStations in place, and then the list adapter is handed the list and redrawn.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.iheart.common.BaseItem;

final class UpdatePendingMoodRunnable implements Runnable {
	final PendingMoodCallback owner;
	final BaseItem song;

	UpdatePendingMoodRunnable(PendingMoodCallback owner, BaseItem song) {
		this.owner = owner;
		this.song = song;
	}

	@Override
	public final void run() {
		// A null song changes nothing. Otherwise it is replaced in pendingStations and the adapter
		// gets the full list again.
		if (this.song != null) {
			MyStationsFragment.updatePendingMoodSubtitle(this.owner.fragment.pendingStations, this.song);
			// This step comes after the update, so the redraw shows the changed entry.
			this.owner.fragment.listAdapter.setRecents(this.owner.fragment.pendingStations);
			this.owner.fragment.listAdapter.notifyDataSetChanged();
		}

	}
}
