/*
 * Empties the fragment's stations after ListFetchCallback reports an error, shows the empty state,
 * and redraws the adapter with the empty list, all on the handler's thread.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class ClearAndRefreshRunnable implements Runnable {
    final ListFetchCallback callback;
    @Override
    public final void run() {
        if (callback.owner.stations != null)
            callback.owner.stations.clear();
        MyStationsFragment.updateEmptyState(callback.owner);
        callback.owner.listAdapter.setFavorites(callback.owner.stations);
        callback.owner.listAdapter.notifyDataSetChanged();
    }

    ClearAndRefreshRunnable(ListFetchCallback listfetchcallback) { super();
        callback = listfetchcallback;
    }
}
