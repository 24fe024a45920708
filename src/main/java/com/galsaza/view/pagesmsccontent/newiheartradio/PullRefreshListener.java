/*
 * Pull-to-refresh handler for the search fragment. A pull down reruns the search. A pull up
 * fetches more results for the selected tab. Tabs 0 to 4 map to stations, artists, songs, talk and
 * moods, and each tab has its own offset and loaded flag. Any other tab index requests nothing.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.pulltolist.pulltorefresh.PullToRefreshLayout;

final class PullRefreshListener implements com.pulltolist.pulltorefresh.OnRefreshListener {
	final IHeartRadioSearchFragment fragment;

	PullRefreshListener(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// refreshCompleted follows refreshSearch at once, so the indicator does not wait for any
		// result callback.
		fragment.refreshSearch();
		pullToRefreshLayout.refreshCompleted();
		if (fragment.getResultsAdapter() == null) {
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.loadmoreCompleted();
		// advance the offset of the current tab only when its last page loaded
		if (fragment.selectedTab == 0) {
			// Example: stationPage 0 with stationsLoaded true becomes 50 before the search. With
			// the flag false, offset 0 is requested again.
			if (fragment.stationsLoaded)
				fragment.stationPage += 50;
			fragment.searchStations(fragment.currentQuery);
		} else if (1 == fragment.selectedTab) {
			if (fragment.artistsLoaded)
				fragment.artistPage += 50;
			fragment.searchArtists(fragment.currentQuery);
		} else if (2 == fragment.selectedTab) {
			if (fragment.songsLoaded)
				fragment.songPage += 50;
			fragment.searchSongs(fragment.currentQuery);
		} else if (3 == fragment.selectedTab) {
			if (fragment.talkLoaded)
				fragment.talkPage += 50;
			fragment.searchTalk(fragment.currentQuery);
		} else if (4 == fragment.selectedTab) {
			if (fragment.moodsLoaded)
				fragment.moodPage += 50;
			fragment.searchMoods(fragment.currentQuery);
		}
	}
}
