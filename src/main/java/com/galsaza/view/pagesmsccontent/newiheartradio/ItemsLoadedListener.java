/*
 * Handles the like tap on a grid row by building and opening the options menu for the tapped item.
 * The whole list is converted to media items and passed to the fragment together with the tapped
 * index. Next, it chooses between the add-favorite and remove-favorite options by searching the
 * cached favorites. It then hides the track-only options and sets the preset option from a shared
 * flag. Finally it shows the menu anchored on the fragment's list.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.adapter.OnGridLikeClickListener;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.playlist.PlaylistItem;
import com.galsaza.model.metrics.iheart.track.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

final class ItemsLoadedListener
    implements OnGridLikeClickListener
{

    final PerfectForFragment owner;

    ItemsLoadedListener(PerfectForFragment perfectforfragment)
    {
        owner = perfectforfragment;
    }

    @Override
    public final void onLikeClick(int i, List<BaseItem> list)
    {
        // Every item is converted, not just the tapped one, so the index i still lines up with the
        // list handed over.
        ArrayList arraylist = new ArrayList();
        for (BaseItem baseitem : list)
        {
            arraylist.add(BaseItem.toMediaItem(baseitem));
        }

        owner.setMoreItems(arraylist, i);
        boolean isFavorite = false;
        // i must be a valid index into list, or get throws.
        BaseItem baseitem1 = list.get(i);
        // The item counts as a favorite when the cached favorites hold a matching station
        if (baseitem1 != null && (baseitem1 instanceof PlaylistItem))
        {
            PlaylistItem playlistitem = (PlaylistItem)baseitem1;
            List list1 = PerfectForFragment.currentFavorites();
            // An unloaded or empty cache only triggers a reload, and isFavorite stays false. The
            // first tap after start-up therefore offers Add even for a station already saved.
            // Items that are not PlaylistItems also keep isFavorite false.
            if (list1 == null || list1 != null && list1.size() == 0)
            {
                PerfectForFragment.reloadFavorites();
            } else
            {
                // The loop ends as soon as a match is found. Entries that are not
                // SearchResultItems are skipped, not treated as the end.
                for (int j = 0; j < list1.size() && !isFavorite; j++)
                {
                    if (list1.get(j) instanceof SearchResultItem)
                    {
                        SearchResultItem searchresultitem = (SearchResultItem)list1.get(j);
                        // A featured item matches only a MOOD favorite whose featuredStationId
                        // equals its primaryId. Any other pairing falls through to the live test.
                        // For example, with kind "featured" and a MOOD favorite whose
                        // featuredStationId equals the primaryId "s1", isFavorite becomes true. A
                        // live item instead compares the favorite's id with its primaryId.
                        if (playlistitem.kind.contains("featured") && searchresultitem.stationType.contains("MOOD"))
                        {
                            if (searchresultitem.featuredStationId.equals(playlistitem.primaryId))
                            {
                                isFavorite = true;
                            }
                        } else
                        if (playlistitem.kind.contains("live") && searchresultitem.type.contains("") && searchresultitem.id.equals(playlistitem.primaryId))
                        {
                            isFavorite = true;
                        }
                    }
                }

            }
        }
        // Exactly one of the add and remove options is visible.
        if (isFavorite)
        {
            owner.setAddFavoriteVisible(false);
            owner.setRemoveFavoriteVisible(true);
        } else
        {
            owner.setRemoveFavoriteVisible(false);
            owner.setAddFavoriteVisible(true);
        }
        // The play-next, queue, artist and album options are always hidden here, and
        // refreshMoreOptions runs after they are set.
        owner.setPlayNextVisible(false);
        owner.setAddToQueueVisible(false);
        owner.setArtistVisible(false);
        owner.setAlbumVisible(false);
        owner.refreshMoreOptions();
        if (SharedFlags.getInstance().enabled)
        {
            owner.setPresetVisible(true);
        } else
        {
            owner.setPresetVisible(false);
        }
        // The menu opens last, after every visibility flag has been set.
        owner.showMoreDialog(owner.listView);
    }
}
