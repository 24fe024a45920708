/*
 * Prepares and opens the per-row options dialog on the search page. The row list is converted to
 * media items, and the add or remove favorite choice is picked from the tapped entry. Fixed
 * entries are hidden, and the dialog is shown anchored on the results list.
 */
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
final class SearchMoreOptionsListener implements OnMoreListener {
	final IHeartRadioSearchFragment fragment;

	SearchMoreOptionsListener(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onMoreClick(int selectorId, List<BaseItem> entries) {
		// A new list is built, so the converted items do not share storage with entries; entries
		// must be non-null for the loop.
		List<DeviceBase> temp = new ArrayList<DeviceBase>();
		for (BaseItem e : entries) {
			temp.add(BaseItem.toMediaItem(e));
		}
		fragment.setMoreItems(temp, selectorId);

		// selectorId is also used as an index into entries, so it must be a valid position in that
		// list.
		if (IHeartRadioSearchFragment.isFavorite(entries.get(selectorId))) {
			fragment.setRemoveFavoriteVisible(true);
			fragment.setAddFavoriteVisible(false);
		} else {
			fragment.setRemoveFavoriteVisible(false);
			fragment.setAddFavoriteVisible(true);
		}
		// Only the artists or the songs section stays visible; all other sections and the title
		// are hidden.
		fragment.setPlayNextVisible(false);
		fragment.setAddToQueueVisible(false);
		fragment.setArtistVisible(false);
		fragment.setAlbumVisible(false);

		// The refresh runs after the visibility setters above and before the preset toggle below.
		fragment.refreshMoreOptions();
		// The more button follows the shared flag.
		if (SharedFlags.getInstance().enabled)
			fragment.setPresetVisible(true);
		else
			fragment.setPresetVisible(false);

		fragment.showMoreDialog(fragment.listView);
	}
}
