/*
 * Reacts to the result of adding a favorite from the live radio detail screen. Both outcomes call
 * showProgressDialog with false, show a toast, and post a runnable to the fragment's handler that
 * closes its menu dialog. Success also re-reads presets from the device.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.iheart.StatusListener;

final class AddFavoriteCallback implements StatusListener {
    final LiveRadioDetailFragment fragment;

    @Override
    public final void onChanged() {
        com.galsaza.app.WAApplication.loadingDialogs.showProgressDialog(fragment.getActivity(), false, null);
        com.galsaza.app.WAApplication.loadingDialogs.showToast(fragment.getActivity(), fragment.getString(R.string.ihr_addfavorite_success));
        // Presets are re-read only on success, so a failed add leaves the shown presets as they
        // were.
        LiveRadioDetailFragment.syncPresetsFromDevice();
        if (fragment.handler != null)
            fragment.handler.post(new DismissAddFavoriteDialogRunnable(this));
    }

    @Override
    public final void onChangeFailed() {
        com.galsaza.app.WAApplication.loadingDialogs.showProgressDialog(fragment.getActivity(), false, null);
        com.galsaza.app.WAApplication.loadingDialogs.showToast(fragment.getActivity(), fragment.getString(R.string.ihr_addfavorite_fail));
        if (fragment.handler != null)
            fragment.handler.post(new DismissAddFavoriteFailDialogRunnable(this));
    }

    AddFavoriteCallback(LiveRadioDetailFragment liveradiodetailfragment) { super();
        fragment = liveradiodetailfragment;
    }
}
