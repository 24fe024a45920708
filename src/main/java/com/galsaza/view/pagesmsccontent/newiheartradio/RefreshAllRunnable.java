package com.galsaza.view.pagesmsccontent.newiheartradio;

final class RefreshAllRunnable implements Runnable {
	final MyStationsFragment fragment;

	RefreshAllRunnable(MyStationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// Order matters: setRecents gets pendingStations first, then setFavorites gets stations,
		// before a single redraw.
		this.fragment.listAdapter.setRecents(this.fragment.pendingStations);
		this.fragment.listAdapter.setFavorites(this.fragment.stations);
		this.fragment.listAdapter.notifyDataSetChanged();
	}
}
