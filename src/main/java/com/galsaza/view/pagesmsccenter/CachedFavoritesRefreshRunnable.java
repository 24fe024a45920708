/*
 * Posted with a cached favourites list. It passes the list to handleFavoriteStations with false,
 * so the heart only shows membership and nothing is added or removed.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.metrics.ClientStats;

import java.util.List;

/**
 * Shows on the heart whether the playing station is among the user's cached favourites.
 */
final class CachedFavoritesRefreshRunnable implements Runnable {
    final PlayControlFragment fragment;
    final List<ClientStats> stations;

    CachedFavoritesRefreshRunnable(PlayControlFragment fragment, List<ClientStats> stations) {
        this.fragment = fragment;
        this.stations = stations;
    }

    @Override
    public final void run() {
        PlayControlFragment.handleFavoriteStations(fragment, stations, false);
    }
}
