/*
 * Applies one loaded item to the owning callback's fragment. If the item is a TitledItem, its
 * subtitle is written into the fragment's pendingStations list, and then the list adapter is
 * handed that list and redrawn.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.f.a.source.TitledItem;

final class UpdatePendingContentRunnable implements Runnable {
	final PendingContentCallback owner;
	final BaseItem song;

	UpdatePendingContentRunnable(PendingContentCallback owner, BaseItem song) {
		this.owner = owner;
		this.song = song;
	}

	@Override
	public final void run() {
		// Only TitledItem results are added. Null results and any other type are ignored, and the
		// adapter is left as it was.
		if (this.song != null && this.song instanceof TitledItem) {
			TitledItem titledItem = (TitledItem)this.song;
			MyStationsFragment.updatePendingContentSubtitle(this.owner.fragment.pendingStations, titledItem);
			// The list is updated before it is handed to the adapter, so the redraw shows the new
			// subtitle.
			this.owner.fragment.listAdapter.setRecents(this.owner.fragment.pendingStations);
			this.owner.fragment.listAdapter.notifyDataSetChanged();
		}

	}
}
