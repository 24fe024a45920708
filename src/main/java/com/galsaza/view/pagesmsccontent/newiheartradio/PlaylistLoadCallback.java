/*
 * Fills and opens the more-options dialog of CustomRadioDetailFragment when its list reports a
 * like tap. Each BaseItem is converted to a media item and handed over together with totalCount.
 * The item at index totalCount decides whether add-favorite or remove-favorite is shown. The
 * play-next, queue, artist and album entries are hidden. Preset visibility follows SharedFlags and
 * is set after refreshMoreOptions. The dialog is then shown, anchored on contentLayout.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import java.util.ArrayList;
import java.util.List;

import com.galsaza.adapter.OnLikeClickListener;
import com.galsaza.model.metrics.iheart.common.BaseItem;

final class PlaylistLoadCallback implements OnLikeClickListener {
    final CustomRadioDetailFragment owner;

    PlaylistLoadCallback(CustomRadioDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onLikeClick(int totalCount, List<BaseItem> items) {
        List mediaItems = new ArrayList<>();
        for (BaseItem item : items) {
            mediaItems.add(BaseItem.toMediaItem(item));
        }

        this.owner.setMoreItems(mediaItems, totalCount);

        BaseItem artist = items.get(totalCount);
        if (CustomRadioDetailFragment.isFavoriteArtist(artist)) {
            this.owner.setAddFavoriteVisible(false);
            this.owner.setRemoveFavoriteVisible(true);
        } else {
            this.owner.setAddFavoriteVisible(true);
            this.owner.setRemoveFavoriteVisible(false);
        }

        this.owner.setPlayNextVisible(false);

        this.owner.setAddToQueueVisible(false);
        this.owner.setArtistVisible(false);
        this.owner.setAlbumVisible(false);

        this.owner.refreshMoreOptions();

        if (SharedFlags.getInstance().enabled) {
            this.owner.setPresetVisible(true);
        } else {
            this.owner.setPresetVisible(false);
        }

        this.owner.showMoreDialog(this.owner.contentLayout);
    }
}
