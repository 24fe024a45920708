/*
 * Handles a tap on an item's menu in the live radio grid. Every listed item is converted to a
 * media item, and the list and tapped index go to the fragment's more-options menu. The menu
 * entries are set visible or hidden, and the menu opens anchored to the content layout.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.util.Log;

import com.galsaza.adapter.OnLikeClickListener;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ListItemClickCallbackImpl implements OnLikeClickListener {

	final LiveRadioDetailFragment fragment;

	ListItemClickCallbackImpl(LiveRadioDetailFragment liveradiodetailfragment) {
		fragment = liveradiodetailfragment;
	}

	// index 代表点击的列表位置
	@Override
	public final void onLikeClick(int index, List<BaseItem> items) {
		List mediaItems = new ArrayList();
		for (Iterator iterator = items.iterator(); iterator.hasNext(); mediaItems
				.add(BaseItem.toMediaItem((BaseItem) iterator.next())))
			;
		fragment.setMoreItems(mediaItems, index);
		// The tapped item decides which favorite entry is offered: a favorite shows only remove,
		// any other item shows only add.
		if (LiveRadioDetailFragment.isFavorite(items.get(index))) { /* 判断当前点击的项目是不是自定义的台 */
			fragment.setAddFavoriteVisible(false);
			fragment.setRemoveFavoriteVisible(true);
		} else {
			fragment.setAddFavoriteVisible(true);
			fragment.setRemoveFavoriteVisible(false);
		}
		// Play next, add to queue, artist and album entries are always hidden for radio stations.
		fragment.setPlayNextVisible(false);
		fragment.setAddToQueueVisible(false);
		fragment.setArtistVisible(false);
		fragment.setAlbumVisible(false);
		fragment.refreshMoreOptions();
		// The preset entry is shown only while SharedFlags reports enabled.
		if (SharedFlags.getInstance().enabled)
			fragment.setPresetVisible(true);
		else
			fragment.setPresetVisible(false);
		Log.i("IHEART_NEW", "WOCAO showDlg...");
		fragment.showMoreDialog(fragment.contentLayout);
	}
}
