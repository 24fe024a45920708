/*
 * Handles the answer to removing the playing station from the user's favourites. Either answer
 * shows a toast. A success also posts an empty heart and reloads the favourites through
 * favoritesReloadCallback.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.StatusListener;

/**
 * Result of removing the playing iHeartRadio station from the user's favourites: onChanged is the
 * success, onChangeFailed the failure. On success the heart empties and the favourites are loaded again.
 */
final class RemoveFavoriteCallback implements StatusListener {
    final PlayControlFragment fragment;

    RemoveFavoriteCallback(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged() {
        WAApplication.instance.showToast(fragment.getActivity(), WAApplication.instance.getString(R.string.collect_msc_none));
        if (fragment.handler != null) {
            // Posted, so the icon change runs on the handler's thread; it is skipped when there is
            // no handler.
            fragment.handler.post(new FavoriteIconRunnable(fragment, false));
        }
        // The reload confirms the removal against the server's list.
        PlayControlFragment.refreshFavoriteStations(fragment.savedUserInfo, true, fragment.favoritesReloadCallback);
    }

    @Override
    public final void onChangeFailed() {
        WAApplication.instance.showToast(fragment.getActivity(), WAApplication.instance.getString(R.string.collect_msc_fail));
    }
}
