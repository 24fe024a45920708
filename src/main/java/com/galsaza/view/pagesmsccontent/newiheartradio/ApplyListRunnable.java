/*
 * Replaces the fragment's stations with a fetched list on the handler's thread, then refreshes the
 * adapter and starts loading the station images.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import java.util.List;

final class ApplyListRunnable implements Runnable {
    final ListFetchCallback callback;
    final List items;

    @Override
    public final void run() {
        // Clearing first means a null or empty result leaves an empty list instead of stale
        // stations, and in that case the empty state is shown instead of converting.
        if (callback.owner.stations != null)
            callback.owner.stations.clear();
        if (items == null || items.size() == 0)
            MyStationsFragment.updateEmptyState(callback.owner);
        else
            MyStationsFragment.convertToStations(callback.owner.stations, items);
        callback.owner.listAdapter.setFavorites(callback.owner.stations);
        callback.owner.listAdapter.notifyDataSetChanged();
        callback.owner.loadStationImages();
    }

    ApplyListRunnable(ListFetchCallback listfetchcallback, List list) { super();
        callback = listfetchcallback;
        items = list;
    }
}
