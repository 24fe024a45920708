/*
 * Empties the list that the adapter's getItems returns, then calls notifyDataSetChanged so the
 * list view redraws with no rows.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.adapter.SearchResultAdapter;

final class ClearAdapterRunnable implements Runnable {
	final IHeartRadioSearchFragment fragment;
	final SearchResultAdapter adapter;

	ClearAdapterRunnable(IHeartRadioSearchFragment fragment,
			SearchResultAdapter adapter) {
		super();
		this.fragment = fragment;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.getItems().clear();
		adapter.notifyDataSetChanged();
	}
}
