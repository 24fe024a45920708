/*
 * Posted by DataLoadCallback.onFailure. It shows a search error toast and then redraws the adapter
 * in mode 4 with the moodResults the fragment already holds.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.adapter.SearchResultAdapter;
import com.galsaza.app.WAApplication;

final class ShowErrorRunnable implements Runnable {
	final DataLoadCallback callback;

	ShowErrorRunnable(DataLoadCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		// Any exception from the toast or the refresh is caught and ignored, so a failing step
		// silently skips the rest.
		try {
			WAApplication.dialogHelper.showToast(callback.fragment
					.getActivity(), callback.fragment.resources
					.getString(R.string.sourcemanage_iheart_search_006));

			SearchResultAdapter adapter = callback.fragment.getResultsAdapter();
			if (adapter != null) {
				adapter.setMode(4);
				adapter.setItems(callback.fragment.moodResults);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {

		}
	}
}
