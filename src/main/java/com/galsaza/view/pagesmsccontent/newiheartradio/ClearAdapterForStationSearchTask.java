/*
 * Runnable that empties the station results held by a SearchResultAdapter and redraws the list. It
 * must run on the UI thread, since it notifies the adapter.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.adapter.SearchResultAdapter;

final class ClearAdapterForStationSearchTask implements Runnable {
    /**
     * Fixed at construction, so the task clears this adapter even if the page later installs
     * another.
     */
    final SearchResultAdapter adapter;
    final IHeartRadioSearchFragment fragment;

    ClearAdapterForStationSearchTask(IHeartRadioSearchFragment fragment,
			SearchResultAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

    @Override
	public final void run() {
		// Empties the adapter's current item list in place, then redraws the now empty list.
		adapter.getItems().clear();
		adapter.notifyDataSetChanged();
	}
}
