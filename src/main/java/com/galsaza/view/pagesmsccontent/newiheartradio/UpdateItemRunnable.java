/*
 * Applies one loaded item to the station list as a mood subtitle on the handler's thread, then
 * gives the stations back to the adapter and redraws it.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.iheart.common.BaseItem;

final class UpdateItemRunnable implements Runnable {
    final ItemUpdateCallback callback;
    final BaseItem item;

    UpdateItemRunnable(ItemUpdateCallback itemupdatecallback, BaseItem baseitem) { super();
        callback = itemupdatecallback;
        item = baseitem;
    }
    @Override
    public final void run() {
        // A null item leaves the list and the adapter as they are.
        if (item != null) {
            MyStationsFragment.updateMoodSubtitle(callback.fragment.stations, item);
            callback.fragment.listAdapter.setFavorites(callback.fragment.stations);
            callback.fragment.listAdapter.notifyDataSetChanged();
        }
    }
}
