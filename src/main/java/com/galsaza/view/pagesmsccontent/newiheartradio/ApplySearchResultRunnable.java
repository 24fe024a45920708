/*
 * Merges artist results into the fragment's stations under a key on the handler's thread, then
 * pushes the stations to the adapter and redraws it.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import java.util.List;

final class ApplySearchResultRunnable implements Runnable {
    final StationArtistTracksCallback callback;

    @Override
    public final void run() {
        // A null result skips both the merge and the redraw; key is passed unchanged to
        // updateArtistSubtitle.
        if (items != null) {
            MyStationsFragment.updateArtistSubtitle(callback.fragment, key, callback.fragment.stations, items);
            callback.fragment.listAdapter.setFavorites(callback.fragment.stations);
            callback.fragment.listAdapter.notifyDataSetChanged();
        }
    }

    final List items;
    final String key;

    ApplySearchResultRunnable(StationArtistTracksCallback searchResultCallback, List items, String key) { super();
        callback = searchResultCallback;
        this.items = items;
        this.key = key;
    }
}
