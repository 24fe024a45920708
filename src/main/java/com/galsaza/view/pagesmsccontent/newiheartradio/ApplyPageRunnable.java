/*
 * Replaces pendingStations with a fetched page on the handler's thread and feeds it to the adapter
 * as its recents section, then loads images for those stations.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import java.util.List;

final class ApplyPageRunnable implements Runnable {
    final PageLoadCallback callback;
    final List items;
    @Override
    public final void run() {
        // Clearing before appending keeps each page from stacking on the previous one; a null or
        // empty page shows the empty state instead.
        if (callback.fragment.pendingStations != null)
            callback.fragment.pendingStations.clear();
        if (items == null || items.size() == 0)
            MyStationsFragment.updateEmptyState(callback.fragment);
        else
            MyStationsFragment.appendStations(callback.fragment.pendingStations, items);
        callback.fragment.listAdapter.setRecents(callback.fragment.pendingStations);
        callback.fragment.listAdapter.notifyDataSetChanged();
        MyStationsFragment.loadPendingStationImages(callback.fragment);
    }

    ApplyPageRunnable(PageLoadCallback pageloadcallback, List list) { super();
        callback = pageloadcallback;
        items = list;
    }
}
