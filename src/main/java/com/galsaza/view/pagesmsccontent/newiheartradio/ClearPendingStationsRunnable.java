/*
 * Resets My Stations after a page load: it clears the pending station list, updates the empty
 * state, and hands the list to the list adapter for a redraw.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Posted with a PageLoadCallback; works on the fragment that callback holds.
 */
final class ClearPendingStationsRunnable implements Runnable {
	final PageLoadCallback owner;

	ClearPendingStationsRunnable(PageLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// A null list is skipped here rather than replaced.
		if (this.owner.fragment.pendingStations != null) {
			this.owner.fragment.pendingStations.clear();
		}

		// pendingStations is emptied first, and the adapter then gets whatever updateEmptyState
		// leaves in that same list.
		MyStationsFragment.updateEmptyState(this.owner.fragment);
		// The adapter gets whatever the field holds after updateEmptyState, null included.
		this.owner.fragment.listAdapter.setRecents(this.owner.fragment.pendingStations);
		// Notifying the adapter is the step that actually redraws the list.
		this.owner.fragment.listAdapter.notifyDataSetChanged();
	}
}
