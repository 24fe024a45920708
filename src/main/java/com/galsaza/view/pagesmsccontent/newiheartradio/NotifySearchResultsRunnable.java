/*
 * Redraws the search results list on the handler's thread.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.adapter.SearchResultAdapter;

final class NotifySearchResultsRunnable implements Runnable {
	final IHeartRadioSearchFragment fragment;

	NotifySearchResultsRunnable(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Skipped when the results layout or the adapter does not exist yet.
		if (fragment.listView != null) {
			// The adapter is fetched at run time, so results bound after the post are still
			// redrawn.
			SearchResultAdapter adapter = fragment.getResultsAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
