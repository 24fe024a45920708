package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.adapter.OnMoreListener;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles a "more" tap on a result row by converting the entries to media items and showing them
 * in the results view.
 */
final class ListLoadCallback2 implements OnMoreListener {
	final IHeartRadioSearchFragment fragment;

	ListLoadCallback2(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onMoreClick(int selectorId, List<BaseItem> entries) {
		List<DeviceBase> temp = new ArrayList<DeviceBase>();
		for (BaseItem e : entries) {
			temp.add(BaseItem.toMediaItem(e));
		}
		fragment.setResults(temp, selectorId);

		// selectorId is also used as an index into entries, so it must be a valid position in that
		// list.
		if (IHeartRadioSearchFragment.isMoodItem(entries.get(selectorId))) {
			fragment.setArtistsVisible(true);
			fragment.setSongsVisible(false);
		} else {
			fragment.setArtistsVisible(false);
			fragment.setSongsVisible(true);
		}
		// Only the artists or the songs section stays visible; all other sections and the title
		// are hidden.
		fragment.setAlbumsVisible(false);
		fragment.setStationsVisible(false);
		fragment.setMoodsVisible(false);
		fragment.setTitleVisible(false);

		fragment.updateSearchState();
		// The more button follows the shared flag.
		if (SharedFlags.getInstance().enabled)
			fragment.setMoreButtonVisible(true);
		else
			fragment.setMoreButtonVisible(false);

		fragment.setResultsView(fragment.resultsLayout);
	}
}
