/*
 * Applies a display mode and an item list to a search result adapter in one deferred step. setMode
 * and setItems both run before notifyDataSetChanged, so a single redraw shows the new mode and the
 * new items together.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.adapter.SearchResultAdapter;

import java.util.List;

final class AdapterUpdateRunnable implements Runnable {
	final IHeartRadioSearchFragment fragment;
	final SearchResultAdapter adapter;
	final int mode;
	final List items;

	AdapterUpdateRunnable(IHeartRadioSearchFragment fragment,
			SearchResultAdapter adapter, int mode, List items) {
		super();
		this.fragment = fragment;
		this.adapter = adapter;
		this.mode = mode;
		this.items = items;
	}

	@Override
	public void run() {
		adapter.setMode(mode);
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}
}
