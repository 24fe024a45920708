/*
 * Receives song search outcomes for the search fragment. Results are appended to songResults, and
 * songsLoaded records whether this batch had any. A failure sets the hint from whatever was
 * collected earlier. Both paths clear loading state and then post a task to the handler that
 * redraws the songs tab.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.iheart.StationListListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

/**
 * Listener that fills songResults and shows them in adapter mode 2.
 */
final class SongsResultCallback implements StationListListener {
    final IHeartRadioSearchFragment fragment;

    SongsResultCallback(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void onFailure() {
		// Unlike the other tabs, failure here skips endSearching. The indicator is hidden only
		// after the hint is set.
		WAApplication.dialogHelper.showProgressDialog(this.fragment.getActivity(),
				false, null);
		// The list is shown and the searching message hidden before the hint is decided.
		this.fragment.listView.setVisibility(View.VISIBLE);
		this.fragment.searchMessage.setVisibility(View.GONE);
		if ((this.fragment.songResults != null) && (this.fragment.songResults.size() > 0)) {
			this.fragment.emptyHint.setVisibility(View.GONE);
		} else {
			String str = String.format(this.fragment.noResultText,
					new Object[] { "'" + this.fragment.currentQuery + "'" });
			this.fragment.emptyHint.setText(str);
			this.fragment.emptyHint.setVisibility(View.VISIBLE);
		}
		// On failure, clearLoadingData runs after the hint is set, while on success it runs first.
		this.fragment.clearLoadingData();
		// A failure always marks songs as not loaded, even if earlier results remain in
		// songResults.
		this.fragment.songsLoaded = false;
		if (this.fragment.handler != null)
			this.fragment.handler.post(new ShowSongsAfterErrorTask(this));
	}

    @Override
	public final void onResults(List<BaseItem> items) {
		this.fragment.clearLoadingData();
		WAApplication.dialogHelper.showProgressDialog(this.fragment.getActivity(), false, null);
		this.fragment.endSearching();
		// Both null and empty batches leave songResults as it was.
		if ((items == null) || (items.size() == 0)) {
			this.fragment.songsLoaded = false;
		} else {
			// songResults must be non-null. Nothing here clears it, so repeated results append,
			// repeats included.
			this.fragment.songResults.addAll(items);
			this.fragment.songsLoaded = true;
		}
		// Without a handler the list still grows but is never shown.
		if (this.fragment.handler != null)
			this.fragment.handler.post(new ShowSongsTask(this));
	}
}
