/*
 * Callback for MyStationsFragment that forwards each named section list to the fragment's handler
 * as an ApplySearchResultRunnable.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.iheart.NamedListCallback;

import java.util.List;

/**
 * Each loaded section is posted with its name. onEmpty is ignored, and nothing happens without a
 * handler.
 */
final class StationArtistTracksCallback implements NamedListCallback {
    final MyStationsFragment fragment;

    @Override
    public final void onEmpty() {
    }

    @Override
    public final void onSectionLoaded(String s, List<BaseItem> list) {
        // The list and its section name are handed over as received, and the runnable also gets
        // this callback so it can reach the fragment.
        if (fragment.handler != null)
            fragment.handler.post(new ApplySearchResultRunnable(this, list, s));
    }

    StationArtistTracksCallback(MyStationsFragment mystationsfragment) { super();
        fragment = mystationsfragment;
    }
}
