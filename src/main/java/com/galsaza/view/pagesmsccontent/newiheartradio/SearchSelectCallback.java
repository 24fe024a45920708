/*
 * Starts a new search when an entry is picked in the search dialog. Pending image loads are
 * cancelled, the header button shows the key in black, old results are reset, and only the
 * selected tab searches with the key.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;
import android.widget.Button;

import com.galsaza.Soniq.R;
import com.galsaza.model.SearchItem;
import com.galsaza.view.dlg.SearchSelectListener;

final class SearchSelectCallback implements SearchSelectListener {
	final IHeartRadioSearchFragment fragment;

	SearchSelectCallback(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSearchSelected(SearchItem item) {
		if (fragment.imageLoader != null) {

			fragment.imageLoader.cancel();
		}

		// Makes the tab header visible whenever a search is picked, whatever the scroll position.
		fragment.tabhostLayoutHeader.setVisibility(View.VISIBLE);
		((Button) fragment.searchHeader.findViewById(R.id.vearch_btn))
				.setText(item.searchKey);
		((Button) fragment.searchHeader.findViewById(R.id.vearch_btn))
				.setTextColor(fragment.resources.getColor(R.color.black));
		fragment.resetSearchResults();
		// Tab indices follow the same 0 to 4 order as PullRefreshListener; any other value starts
		// no search.
		if (fragment.selectedTab == 0) {
			fragment.searchStations(item.searchKey);
		} else if (1 == fragment.selectedTab) {
			fragment.searchArtists(item.searchKey);
		} else if (2 == fragment.selectedTab) {
			fragment.searchSongs(item.searchKey);
		} else if (3 == fragment.selectedTab) {
			fragment.searchTalk(item.searchKey);
		} else if (4 == fragment.selectedTab) {
			fragment.searchMoods(item.searchKey);
		}
	}
}
