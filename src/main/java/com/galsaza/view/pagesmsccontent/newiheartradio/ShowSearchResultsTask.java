package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.adapter.SearchResultAdapter;

/**
 * Posted from StationsResultCallback.onFailure to show artist results collected before the failure.
 */
final class ShowSearchResultsTask implements Runnable {
    final StationsResultCallback callback;
    final SearchResultAdapter adapter;

    ShowSearchResultsTask(StationsResultCallback callback, SearchResultAdapter adapter) {
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
	public final void run() {
		// Mode 0 is the mode UpdateSearchViewTask also uses for stationResults.
		this.adapter.setMode(0);
		this.adapter.setItems(this.callback.fragment.stationResults);
		this.adapter.notifyDataSetChanged();
	}
}
