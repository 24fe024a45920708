/*
 * Reacts to the result of removing a favorite from the live radio detail screen. Both outcomes
 * call showProgressDialog with false, show a toast, and post a runnable to the fragment's handler
 * that closes its menu dialog. Success also re-reads presets from the device.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.iheart.StatusListener;

final class DelFavoriteCallback implements StatusListener {
    final LiveRadioDetailFragment fragment;

    @Override
    public final void onChanged() {
        com.galsaza.app.WAApplication.loadingDialogs.showProgressDialog(fragment.getActivity(), false, null);
        com.galsaza.app.WAApplication.loadingDialogs.showToast(fragment.getActivity(), fragment.getString(R.string.ihr_delfavorite_success));
        // Presets are re-synced only after a successful removal, so the failure path leaves them
        // as they were.
        LiveRadioDetailFragment.syncPresetsFromDevice();
        if (fragment.handler != null)
            fragment.handler.post(new DismissDelFavoriteDialogRunnable(this));
    }

    @Override
    public final void onChangeFailed() {
        com.galsaza.app.WAApplication.loadingDialogs.showProgressDialog(fragment.getActivity(), false, null);
        com.galsaza.app.WAApplication.loadingDialogs.showToast(fragment.getActivity(), fragment.getString(R.string.ihr_delfavorite_fail));
        if (fragment.handler != null)
            fragment.handler.post(new DismissDelFavoriteFailDialogRunnable(this));
    }

    DelFavoriteCallback(LiveRadioDetailFragment liveradiodetailfragment) { super();
        fragment = liveradiodetailfragment;
    }
}
