/*
 * Turns the create-artist-radio reply into a favorite add or delete, depending on the flag given
 * at construction. An add reports to a CustomRadioFavoriteListener with add-result strings. Both a
 * missing id and a request error end in the same failure path.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.http.TextResponseHandler;

/**
 * Reply of the create-artist-radio request of the Custom Radio page, which gives the id of the
 * user's station for that artist: then adds that station to the favorites, or removes it from them
 * when the page did not find its favorite id in the cache.
 */
final class CustomRadioFavoriteHandler extends TextResponseHandler {
    final CustomRadioDetailFragment fragment;
    /**
     * True sends the station to deleteFavorite; false adds it with type "CR".
     */
    final boolean delete;

    CustomRadioFavoriteHandler(CustomRadioDetailFragment fragment, boolean delete) {
        this.fragment = fragment;
        this.delete = delete;
    }

    @Override
    public final void onSuccess(String stationId) {
        // A null or empty id counts as a failure. Example: a delete handler given "" hides the
        // dialog and shows the delete-failed toast.
        if (stationId == null || stationId.length() == 0) {
            // The cast selects the one-argument Throwable overload below.
            onFailure((Throwable) null);
        } else if (delete) {
            // The delete is sent with an empty type string.
            CustomRadioDetailFragment.deleteFavorite(fragment, "", stationId);
        } else {
            IHeartApi.addFavorite("CR", stationId, new CustomRadioFavoriteListener(fragment,
                    R.string.ihr_addfavorite_success, R.string.ihr_addfavorite_fail));
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        // The dialog is hidden first, then the toast matching the flag is shown.
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        WAApplication.instance.showToast(fragment.getActivity(), WAApplication.instance.getString(
                delete ? R.string.ihr_delfavorite_fail : R.string.ihr_addfavorite_fail));
    }
}
