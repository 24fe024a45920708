package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;
import android.widget.Button;

import com.galsaza.Soniq.R;
import com.galsaza.model.SearchItem;
import com.galsaza.view.dlg.SearchSelectListener;

/**
 * Runs a new search for the chosen keyword on the current tab.
 */
final class SearchSelectCallback implements SearchSelectListener {
	final IHeartRadioSearchFragment fragment;

	SearchSelectCallback(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSearchSelected(SearchItem item) {
		// Any pending loading indicator is cancelled before the new search starts.
		if (fragment.loadingIndicator != null) {

			fragment.loadingIndicator.cancel();
		}

		// The search button shows the chosen keyword in black.
		fragment.tabhostLayoutHeader.setVisibility(View.VISIBLE);
		((Button) fragment.searchHeader.findViewById(R.id.vearch_btn))
				.setText(item.keyword);
		((Button) fragment.searchHeader.findViewById(R.id.vearch_btn))
				.setTextColor(fragment.resources.getColor(R.color.black));
		// resetSearch runs before the tab's load; a selectedTab outside 0 to 4 resets but loads
		// nothing.
		IHeartRadioSearchFragment
				.resetSearch(fragment);
		if (fragment.selectedTab == 0) {
			IHeartRadioSearchFragment.loadArtists(
					fragment, item.keyword);
		} else if (1 == fragment.selectedTab) {
			IHeartRadioSearchFragment.loadSongs(
					fragment, item.keyword);
		} else if (2 == fragment.selectedTab) {
			IHeartRadioSearchFragment.loadAlbums(
					fragment, item.keyword);
		} else if (3 == fragment.selectedTab) {
			IHeartRadioSearchFragment
					.loadStations(fragment, item.keyword);
		} else if (4 == fragment.selectedTab) {
			IHeartRadioSearchFragment.loadMoods(
					fragment, item.keyword);
		}
	}
}
