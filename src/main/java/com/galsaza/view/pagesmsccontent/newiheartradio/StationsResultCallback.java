/*
 * Receives station search outcomes for the search fragment. On results, it sets stationsLoaded and
 * appends only items whose name and artist name are not already in stationResults. It tags the
 * kept items with the iHeartRadio source and posts UpdateSearchViewTask. On failure, it keeps
 * earlier results, shows the error toast and posts ShowSearchResultsTask with the current adapter.
 * Both paths clear loading state and end the search first.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.adapter.SearchResultAdapter;
import com.galsaza.iheart.StationListListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Search listener backed by stationResults. New items are merged without repeats and shown in
 * adapter mode 0.
 */
final class StationsResultCallback implements StationListListener {
    final IHeartRadioSearchFragment fragment;

    StationsResultCallback(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void onFailure() {
		// A failure keeps earlier results. The hint says "no result" only when nothing was
		// collected before.
		this.fragment.clearLoadingData();
		this.fragment.stationsLoaded = false;
		this.fragment.endSearching();
		WAApplication.dialogHelper.showProgressDialog(this.fragment.getActivity(), false, null);
		this.fragment.listView.setVisibility(View.VISIBLE);
		this.fragment.searchMessage.setVisibility(View.GONE);
		if ((this.fragment.stationResults != null) && (this.fragment.stationResults.size() > 0)) {
			this.fragment.emptyHint.setVisibility(View.GONE);
		} else {
			// For a query of jazz, the format argument is 'jazz', single quotes included.
			String str = String.format(this.fragment.noResultText, new Object[]{"'" + this.fragment.currentQuery + "'"});
			this.fragment.emptyHint.setText(str);
			this.fragment.emptyHint.setVisibility(View.VISIBLE);
		}
		// Exceptions from the toast or the post are swallowed, so this method does not throw past
		// here.
		try {
			WAApplication.dialogHelper.showToast(this.fragment.getActivity(),
					this.fragment.resources.getString(R.string.sourcemanage_iheart_search_006));
			SearchResultAdapter adapter = this.fragment.getResultsAdapter();
			// Both the adapter and the handler must exist; otherwise only the toast is shown.
			if (adapter != null && this.fragment.handler != null)
				this.fragment.handler.post(new ShowSearchResultsTask(this, adapter));
		} catch (Exception e) {
		}
	}

    @Override
	public final void onResults(List<BaseItem> items) {
		WAApplication.dialogHelper.showProgressDialog(this.fragment.getActivity(), false, null);
		this.fragment.clearLoadingData();
		this.fragment.endSearching();
		// stationsLoaded reflects only this batch, so a batch whose items are all repeats still
		// sets it to true.
		if ((items != null) && (items.size() != 0))
			this.fragment.stationsLoaded = true;
		else
			this.fragment.stationsLoaded = false;
		// stationResults must be non-null. size is read before merging, so repeats inside the same
		// batch are not filtered.
		List existing = this.fragment.stationResults;
		List<BaseItem> newItems = new ArrayList<>();
		// Example: with 3 existing stations, j runs 2, 1, 0 for each incoming item. An incoming
		// item equal in name and artist name to any of them is dropped.
		int size = existing.size();
		if (items != null) {
			for (BaseItem item : items) {
				// skip items already listed with the same name and artist name
				boolean found = false;
				// Scanning backwards only changes which match is found first, not whether one is
				// found.
				for (int j = size - 1; j >= 0; j--) {
					BaseItem other = (BaseItem) existing.get(j);
					// name must be non-null on incoming items, and artistName too whenever the ids
					// match, or equals throws.
					if (item.name.equals(other.name) && item.artistName.equals(other.artistName)) {
						found = true;
						break;
					}
				}
				if (!found) {
					// Only kept items get their source name set; skipped repeats stay untouched.
					item.sourceName = "iHeartRadio";
					newItems.add(item);
				}
			}
		}

        // Appended after the scan, so the list is not changed while it is being read.
        this.fragment.stationResults.addAll(newItems);
        // UpdateSearchViewTask receives this callback, through which it reaches the fragment.
        if (this.fragment.handler != null)
            this.fragment.handler.post(new UpdateSearchViewTask(this));
	}
}
