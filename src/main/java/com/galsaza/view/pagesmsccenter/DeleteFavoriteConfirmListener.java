/*
 * Handles the confirmation dialog for removing the playing station from the user's favourites.
 * Both buttons close the dialog first. Confirming then asks removeIHeartFavorite to remove the
 * station given when the listener was built.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.metrics.iheart.track.SearchResultItem;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.DialogCallback;

/**
 * The question before the playing station leaves the user's iHeartRadio favourites: "No" closes
 * it, "Yes" removes the station.
 */
final class DeleteFavoriteConfirmListener implements DialogCallback {
    final PlayControlFragment fragment;
    final SearchResultItem station;

    DeleteFavoriteConfirmListener(PlayControlFragment fragment, SearchResultItem station) {
        this.fragment = fragment;
        this.station = station;
    }

    @Override
    public final void onCancel() {
        AlertDialogHelper.dismiss();
    }

    @Override
    public final void onConfirm() {
        // Dismissing before the request means the dialog closes whatever the removal's outcome.
        AlertDialogHelper.dismiss();
        // The station is identified by its type and id.
        PlayControlFragment.removeIHeartFavorite(fragment, station.type, station.id);
    }
}
