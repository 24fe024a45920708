package com.galsaza.view.pagesmsccontent.newiheartradio;

final class RefreshAllRunnable implements Runnable {
	final MyStationsFragment fragment;

	RefreshAllRunnable(MyStationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// Order matters: replaceItems gets pendingStations first, then setItems gets stations,
		// before a single redraw.
		this.fragment.listAdapter.replaceItems(this.fragment.pendingStations);
		this.fragment.listAdapter.setStations(this.fragment.stations);
		this.fragment.listAdapter.notifyDataSetChanged();
	}
}
