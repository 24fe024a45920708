/*
 * Handles the more-options tap on a My Stations row. It converts every row to a media item, sets
 * which dialog entries are visible, then opens the dialog, passing the fragment's root container.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.adapter.OnLikeClickListener;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the more-options dialog for the item at index i, with the favorite and preset entries set
 * for that item.
 */
final class MyStationsMoreOptionsListener implements OnLikeClickListener {
    final MyStationsFragment owner;

    @Override
    public final void onLikeClick(int i, List<BaseItem> list) {
        // Every loaded item is converted, so the dialog receives the whole list plus the chosen
        // index.
        List list1 = new ArrayList();
        BaseItem baseitem;
        // The add happens in the loop's update clause, right after each next(), so items are
        // converted in list order and index i in list1 still points to the tapped row.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); list1.add(BaseItem.toMediaItem(baseitem)))
            baseitem = (BaseItem)iterator.next();

        // Exactly one of add or remove favorite is shown, decided by the selected item.
        if (MyStationsFragment.isFavorite(list.get(i))) {
            owner.setRemoveFavoriteVisible(true);
            owner.setAddFavoriteVisible(false);
        } else {
            owner.setRemoveFavoriteVisible(false);
            owner.setAddFavoriteVisible(true);
        }
        owner.setMoreItems(list1, i);
        // The queue, play-next, artist and album entries are hidden on every tap, whatever item is
        // chosen.
        owner.setAddToQueueVisible(false);
        owner.setPlayNextVisible(false);
        owner.setArtistVisible(false);
        owner.setAlbumVisible(false);
        owner.refreshMoreOptions();
        // The preset entry follows the shared enabled flag.
        if (SharedFlags.getInstance().enabled)
            owner.setPresetVisible(true);
        else
            owner.setPresetVisible(false);
        owner.showMoreDialog(owner.rootContainer);
    }

    MyStationsMoreOptionsListener(MyStationsFragment mystationsfragment) { super();
        owner = mystationsfragment;
    }
}
