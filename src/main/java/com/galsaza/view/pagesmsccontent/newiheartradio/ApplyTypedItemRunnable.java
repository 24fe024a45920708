/*
 * Updates a station's subtitle from a loaded content item on the handler's thread and redraws the
 * favorites list.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.f.a.source.TitledItem;

final class ApplyTypedItemRunnable implements Runnable {
    final StationContentCallback callback;


    @Override
    public final void run() {
        // Null items and items that are not a TitledItem are ignored, so updateContentSubtitle is
        // reached only with a TitledItem.
        if (item != null && (item instanceof TitledItem)) {
            MyStationsFragment.updateContentSubtitle(callback.fragment.stations, item);
            callback.fragment.listAdapter.setFavorites(callback.fragment.stations);
            callback.fragment.listAdapter.notifyDataSetChanged();
        }
    }

    final BaseItem item;

    ApplyTypedItemRunnable(StationContentCallback typeditemcallback, BaseItem baseitem) { super();
        callback = typeditemcallback;
        item = baseitem;
    }
}
