/*
 * Handles a tap on an item's menu for IHeartRadioFragment. It converts every item to a media item,
 * offers add or remove favorite depending on whether the tapped item is already a favorite, and
 * hides the queue, artist and album entries. It then opens the more-options menu anchored to the
 * root view.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.adapter.OnLikeClickListener;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ListItemSelectCallbackImpl implements OnLikeClickListener {

	final IHeartRadioFragment fragment;

	ListItemSelectCallbackImpl(IHeartRadioFragment iheartradiofragment) {
		fragment = iheartradiofragment;
	}

	@Override
	public final void onLikeClick(int index, List<BaseItem> items) {
		List mediaItems = new ArrayList();
		for (Iterator iterator = items.iterator(); iterator.hasNext(); mediaItems
				.add(BaseItem.toMediaItem((BaseItem) iterator.next())))
			;
		if (IHeartRadioFragment.isFavorite(items.get(index))) {
			fragment.setAddFavoriteVisible(false);
			fragment.setRemoveFavoriteVisible(true);
		} else {
			fragment.setAddFavoriteVisible(true);
			fragment.setRemoveFavoriteVisible(false);
		}
		fragment.setMoreItems(mediaItems, index);
		fragment.setAddToQueueVisible(false);
		fragment.setPlayNextVisible(false);
		fragment.setArtistVisible(false);
		fragment.setAlbumVisible(false);
		fragment.refreshMoreOptions();
		// The preset entry follows the SharedFlags enabled value; it is set after
		// refreshMoreOptions has run.
		if (SharedFlags.getInstance().enabled)
			fragment.setPresetVisible(true);
		else
			fragment.setPresetVisible(false);
		fragment.showMoreDialog(fragment.rootView);
	}
}
