/*
 * Shows the fragment's stationResults in adapter mode 0. When they are null or empty, it puts the
 * quoted query into noResultText as the empty hint.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.adapter.SearchResultAdapter;

import java.util.List;

/**
 * Posted after search results merge; shows stationResults in mode 0 and makes the tabs visible.
 */
final class UpdateSearchViewTask implements Runnable {
    final StationsResultCallback callback;

    UpdateSearchViewTask(StationsResultCallback callback) {
        this.callback = callback;
    }

    @Override
	public final void run() {
		SearchResultAdapter adapter = callback.fragment.getResultsAdapter();
		// With no adapter nothing changes, not even tabsView.
		if (adapter != null) {
			List results = callback.fragment.stationResults;
			String str;
			// Non-empty results leave emptyHint as it was, because this task never hides it.
			if ((results == null)
					|| ((results != null) && (results.size() <= 0))) {
				str = String.format(
						callback.fragment.noResultText,
						new Object[] { "'"
								+ callback.fragment.currentQuery + "'" });
				callback.fragment.emptyHint.setText(str);
				callback.fragment.emptyHint.setVisibility(View.VISIBLE);
			}
			callback.fragment.tabsView.setVisibility(View.VISIBLE);
			adapter.setMode(0);
			adapter.setItems(results);
			adapter.notifyDataSetChanged();
		}
	}
}
