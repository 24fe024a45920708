/*
 * Runnable that empties the talk results held by a SearchResultAdapter and redraws the list. It
 * must run on the UI thread, since it notifies the adapter.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.adapter.SearchResultAdapter;

final class ClearAdapterForTalkSearchTask implements Runnable {
    /**
     * Fixed at construction, so the task clears this adapter even if the page later installs
     * another.
     */
    final SearchResultAdapter adapter;
    final IHeartRadioSearchFragment fragment;

    ClearAdapterForTalkSearchTask(IHeartRadioSearchFragment fragment,
			SearchResultAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

    @Override
	public final void run() {
		// Empties the adapter's current item list in place, then redraws the now empty list.
		this.adapter.getItems().clear();
		this.adapter.notifyDataSetChanged();
	}
}
