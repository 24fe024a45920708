/*
 * Runs on the search fragment's handler after SongsResultCallback.onFailure. It shows the search
 * error toast, then rebinds the songs list so earlier results stay visible.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.adapter.SearchResultAdapter;
import com.galsaza.app.WAApplication;

/**
 * Posted after a song search failure: shows the error toast, then what songResults already holds.
 */
final class ShowSongsAfterErrorTask implements Runnable {
    final SongsResultCallback callback;

    ShowSongsAfterErrorTask(SongsResultCallback callback) {
        this.callback = callback;
    }

    @Override
	public final void run() {
		// Any exception, from resources or the adapter, is swallowed, so this task never throws.
		try {
			// The toast comes first, so if it throws, the adapter is not rebound.
			WAApplication.dialogHelper.showToast(
					this.callback.fragment.getActivity(),
					this.callback.fragment.resources
							.getString(R.string.sourcemanage_iheart_search_006));
			SearchResultAdapter adapter = this.callback.fragment
					.getResultsAdapter();
			// With no adapter, only the toast is shown.
			if (adapter != null) {
				// Mode 2 and songResults match ShowSongsTask, so the tab looks the same after a
				// failure.
				adapter.setMode(2);
				adapter
						.setItems(this.callback.fragment.songResults);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}
	}
}
