/*
 * Handles the answer to adding the playing station to the user's favourites. Either answer shows a
 * toast. A success also posts a full heart to the fragment's handler and asks for the saved user's
 * favourites again, passing the fragment's favoritesReloadCallback.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.StatusListener;

/**
 * Result of adding the playing iHeartRadio station to the user's favourites: onChanged is the
 * success, onChangeFailed the failure. On success the heart fills and the favourites are loaded again.
 */
final class AddFavoriteCallback implements StatusListener {
    final PlayControlFragment fragment;

    AddFavoriteCallback(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged() {
        WAApplication.instance.showToast(fragment.getActivity(), WAApplication.instance.getString(R.string.collect_msc_ok));
        // The heart change is posted rather than made here, so it runs on the handler's thread.
        // With no handler, only the toast and the reload happen.
        if (fragment.handler != null) {
            fragment.handler.post(new FavoriteIconRunnable(fragment, true));
        }
        // Reloads the favourites for savedUserInfo, so the heart is checked again against a list
        // that holds this addition.
        PlayControlFragment.refreshFavoriteStations(fragment.savedUserInfo, true, fragment.favoritesReloadCallback);
    }

    @Override
    public final void onChangeFailed() {
        WAApplication.instance.showToast(fragment.getActivity(), WAApplication.instance.getString(R.string.collect_msc_fail));
    }
}
