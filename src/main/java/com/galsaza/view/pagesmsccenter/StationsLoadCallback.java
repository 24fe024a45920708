/*
 * Receives the favourites reloaded after an add or remove. It passes them to
 * handleFavoriteStations without the click flag, so the heart is only redrawn; failures are only
 * logged.
 */
package com.galsaza.view.pagesmsccenter;

import android.util.Log;

import com.galsaza.iheart.StationsCallback;
import com.galsaza.model.metrics.ClientStats;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourites, loaded again after the screen added or removed one: the heart shows
 * whether the playing station is among them.
 */
final class StationsLoadCallback implements StationsCallback {
    final PlayControlFragment fragment;

    StationsLoadCallback(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void onError(Throwable error) {
        Log.i("IHEART_NEW", "favorites reload failed: " + error);
    }

    @Override
    public final void onStationsLoaded(List<ClientStats> list) {
        // A null list becomes an empty one, so the heart shows the station as not a favourite.
        PlayControlFragment.handleFavoriteStations(fragment, list != null ? list : new ArrayList<ClientStats>(), false);
    }
}
