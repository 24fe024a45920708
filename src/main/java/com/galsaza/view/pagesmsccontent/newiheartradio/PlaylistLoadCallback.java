package com.galsaza.view.pagesmsccontent.newiheartradio;

import java.util.ArrayList;
import java.util.List;

import com.galsaza.adapter.OnItemsLoadedListener;
import com.galsaza.model.metrics.iheart.common.BaseItem;

/**
 * Turns loaded items into media items and sets the visibility of the detail page's views.
 */
final class PlaylistLoadCallback implements OnItemsLoadedListener {
    final CustomRadioDetailFragment owner;

    PlaylistLoadCallback(CustomRadioDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemsLoaded(int totalCount, List<BaseItem> items) {
        // Raw list, because BaseItem.toMediaItem's return type is passed straight to showItems.
        List mediaItems = new ArrayList<>();
        for (BaseItem item : items) {
            mediaItems.add(BaseItem.toMediaItem(item));
        }

        this.owner.showItems(mediaItems, totalCount);

        BaseItem artist = items.get(totalCount);
        if (CustomRadioDetailFragment.isEmptyItem(artist)) {
            this.owner.setListVisible(false);
            this.owner.setEmptyVisible(true);
        } else {
            this.owner.setListVisible(true);
            this.owner.setEmptyVisible(false);
        }

        // The header and the play, delete and share actions are always hidden in this view.
        this.owner.setHeaderVisible(false);

        this.owner.setPlayVisible(false);
        this.owner.setDeleteVisible(false);
        this.owner.setShareVisible(false);

        this.owner.updateHeader();

        // Add is enabled only while the shared flag is set.
        if (SharedFlags.getInstance().enabled) {
            this.owner.setAddEnabled(true);
        } else {
            this.owner.setAddEnabled(false);
        }

        this.owner.attachContent(this.owner.contentLayout);
    }
}
