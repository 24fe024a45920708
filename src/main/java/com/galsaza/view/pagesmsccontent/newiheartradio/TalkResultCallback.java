/*
 * Receives talk search outcomes for the search fragment. Results are appended to talkResults, with
 * talkLoaded set from this batch, while failures set the hint from earlier results. Both paths end
 * the search, clear loading state and post a redraw task to the handler: ShowTalkTask after
 * results and ShowTalkAfterErrorTask after a failure.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.iheart.StationListListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

/**
 * Listener that fills talkResults and shows them in adapter mode 3.
 */
final class TalkResultCallback implements StationListListener {
    final IHeartRadioSearchFragment fragment;

    TalkResultCallback(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void onFailure() {
		// On failure, the hint depends on earlier talkResults. The toast and adapter update
		// follow later on the handler.
		fragment.clearLoadingData();
		// A failure clears talkLoaded even when talkResults still holds earlier items.
		this.fragment.talkLoaded = false;
		this.fragment.endSearching();
		WAApplication.dialogHelper.showProgressDialog(this.fragment.getActivity(), false, null);
		// The list is shown and the searching message hidden before the hint is chosen, matching
		// the stations failure path.
		this.fragment.listView.setVisibility(View.VISIBLE);
		this.fragment.searchMessage.setVisibility(View.GONE);
		if ((this.fragment.talkResults != null) && (this.fragment.talkResults.size() > 0)) {
			this.fragment.emptyHint.setVisibility(View.GONE);
		} else {
			String str = String.format(this.fragment.noResultText,
					new Object[] { "'" + this.fragment.currentQuery + "'" });
			this.fragment.emptyHint.setText(str);
			this.fragment.emptyHint.setVisibility(View.VISIBLE);
		}
		if (this.fragment.handler != null)
			this.fragment.handler.post(new ShowTalkAfterErrorTask(this));
	}

    @Override
	public final void onResults(List<BaseItem> items) {
		fragment.clearLoadingData();
		WAApplication.dialogHelper.showProgressDialog(fragment.getActivity(), false, null);
		fragment.endSearching();
		// Null or empty batches leave talkResults unchanged and mark talk as not loaded.
		if ((items == null) || (items.size() == 0)) {
			fragment.talkLoaded = false;
		} else {
			// talkResults must be non-null. Nothing here clears it, so repeated results append,
			// repeats included.
			fragment.talkResults.addAll(items);
			fragment.talkLoaded = true;
		}
		// Without a handler the list still grows but is never shown.
		if (fragment.handler != null)
			fragment.handler.post(new ShowTalkTask(this));
	}
}
