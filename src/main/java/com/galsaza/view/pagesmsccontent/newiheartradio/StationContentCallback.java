/*
 * Callback for MyStationsFragment that forwards a single loaded item to the UI through an
 * ApplyTypedItemRunnable posted on the fragment's handler.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.iheart.common.BaseItem;

/**
 * Posts each item to the handler. onEmpty does nothing, and a null handler drops the item.
 */
final class StationContentCallback implements com.galsaza.iheart.ItemCallback {
    final MyStationsFragment fragment;

    @Override
    public final void onEmpty() {
    }

    @Override
    public final void onItemLoaded(BaseItem baseitem) {
        // The runnable receives this callback, which gives it access to the fragment, together
        // with the item as received.
        if (fragment.handler != null)
            fragment.handler.post(new ApplyTypedItemRunnable(this, baseitem));
    }

    StationContentCallback(MyStationsFragment mystationsfragment) { super();
        fragment = mystationsfragment;
    }
}
