/*
 * Posted when the heart is clicked and a cached favourites list exists. It hands that list to
 * handleFavoriteStations in click mode, which adds the station or asks before removing it.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.metrics.ClientStats;

import java.util.List;

/**
 * The heart was clicked and the user's favourites are cached: add or (after asking) remove the
 * playing station.
 */
final class CachedFavoritesClickRunnable implements Runnable {
    final PlayControlFragment fragment;
    final List<ClientStats> stations;

    CachedFavoritesClickRunnable(PlayControlFragment fragment, List<ClientStats> stations) {
        this.fragment = fragment;
        this.stations = stations;
    }

    @Override
    public final void run() {
        // The true flag marks a click; CachedFavoritesRefreshRunnable passes false, so only the
        // icon is updated.
        PlayControlFragment.handleFavoriteStations(fragment, stations, true);
    }
}
