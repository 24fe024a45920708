package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.adapter.OnItemsLoadedListener;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ListItemSelectCallbackImpl implements OnItemsLoadedListener {

	final IHeartRadioFragment fragment;

	ListItemSelectCallbackImpl(IHeartRadioFragment iheartradiofragment) {
		fragment = iheartradiofragment;
	}

	@Override
	public final void onItemsLoaded(int index, List<BaseItem> items) {
		List mediaItems = new ArrayList();
		for (Iterator iterator = items.iterator(); iterator.hasNext(); mediaItems
				.add(BaseItem.toMediaItem((BaseItem) iterator.next())))
			;
		if (IHeartRadioFragment.isFavorite((BaseItem) items.get(index))) {
			fragment.setAddFavoriteVisible(true);
			fragment.setRemoveFavoriteVisible(false);
		} else {
			fragment.setAddFavoriteVisible(false);
			fragment.setRemoveFavoriteVisible(true);
		}
		fragment.showItems(mediaItems, index);
		fragment.setFilterVisible(false);
		fragment.setSearchVisible(false);
		fragment.setSortVisible(false);
		fragment.setHeaderVisible(false);
		fragment.notifyListChanged();
		if (SharedFlags.getInstance().enabled)
			fragment.setPlayerVisible(true);
		else
			fragment.setPlayerVisible(false);
		fragment.showDropdown(fragment.anchorView);
	}
}
