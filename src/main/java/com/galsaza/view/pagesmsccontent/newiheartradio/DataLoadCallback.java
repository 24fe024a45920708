/*
 * Receives the outcome of a mood load and updates the search fragment. Both paths clear the
 * loading data, end searching and hide the progress dialog. On failure, an empty hint naming the
 * query appears unless earlier mood results exist, and a ShowErrorRunnable is posted. On results,
 * any stations are appended to moodResults, and ShowMoodsTask is posted.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.iheart.StationListListener;

import java.util.List;

final class DataLoadCallback implements StationListListener {
	final IHeartRadioSearchFragment fragment;

	DataLoadCallback(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure() {
		fragment.clearLoadingData();
		// With moodsLoaded false, PullRefreshListener keeps moodPage unchanged, so the next
		// load-more asks for the same offset again.
		fragment.moodsLoaded = false;
		fragment.endSearching();
		WAApplication.dialogHelper.showProgressDialog(fragment.getActivity(), false, null);
		fragment.listView.setVisibility(View.VISIBLE);
		fragment.searchMessage.setVisibility(View.GONE);
		String emptyText = null;

		if ((fragment.moodResults != null) && (fragment.moodResults.size() > 0))
			fragment.emptyHint.setVisibility(View.GONE);
		else {
			// Example: with currentQuery jazz, the text 'jazz' with its quotes fills the format
			// slot of noResultText.
			emptyText = String.format(fragment.noResultText, ("'"
					+ fragment.currentQuery + "'"));
			fragment.emptyHint.setText(emptyText);
			fragment.emptyHint.setVisibility(View.VISIBLE);
		}
		// With no handler the post is skipped, and no error toast appears.
		if (fragment.handler != null)
			fragment.handler.post(new ShowErrorRunnable(this));
	}

	@Override
	public void onResults(List<BaseItem> stations) {
		fragment.clearLoadingData();
		WAApplication.dialogHelper.showProgressDialog(fragment.getActivity(), false, null);
		fragment.endSearching();
		if ((stations != null) && (stations.size() != 0)) {
			// Appends rather than replaces, so pages from successive load-more calls build up in
			// moodResults.
			fragment.moodResults.addAll(stations);
			fragment.moodsLoaded = true;
		} else {
			fragment.moodsLoaded = false;
		}
		if (fragment.handler != null)
			fragment.handler.post(new ShowMoodsTask(this));
	}
}
