/*
 * Pushes the fragment's pending stations into the list adapter as its recents and redraws. The
 * list is read when the task runs, so any additions made after posting are included.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class RefreshPendingStationsRunnable implements Runnable {
	final MyStationsFragment fragment;

	RefreshPendingStationsRunnable(MyStationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// A null or empty pending list leaves the adapter's current items in place, so the view is
		// not blanked.
		if (this.fragment.pendingStations != null && this.fragment.pendingStations.size() > 0) {
			this.fragment.listAdapter.setRecents(this.fragment.pendingStations);
			this.fragment.listAdapter.notifyDataSetChanged();
		}

	}
}
