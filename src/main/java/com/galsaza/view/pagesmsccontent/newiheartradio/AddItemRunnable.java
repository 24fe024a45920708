/*
 * Applies one loaded item to the station list on the handler's thread: it merges the item into the
 * fragment's stations, hands the list back to the adapter and redraws it.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.iheart.common.BaseItem;

final class AddItemRunnable implements Runnable {
    final ItemAddCallback callback;
    final BaseItem item;
    @Override
    public final void run() {
        // A null item leaves both the list and the adapter untouched.
        if (item != null) {
            MyStationsFragment.updateStation(callback.fragment.stations, item);
            callback.fragment.listAdapter.setFavorites(callback.fragment.stations);
            callback.fragment.listAdapter.notifyDataSetChanged();
        }
    }

    AddItemRunnable(ItemAddCallback itemaddcallback, BaseItem baseitem) { super();
        callback = itemaddcallback;
        item = baseitem;
    }
}
