/*
 * Reacts to removing a favorite from the my stations screen. Both outcomes call showProgressDialog
 * with false, show a toast and post a dialog-closing runnable. Success also refetches the station
 * list through stationsReloadCallback.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.StatusListener;

final class DelFavoriteListCallback implements StatusListener {
    final MyStationsFragment owner;

    @Override
    public final void onChanged() {
        WAApplication.loadingDialogs.showProgressDialog(owner.getActivity(), false, null);
        WAApplication.loadingDialogs.showToast(owner.getActivity(), owner.getString(R.string.ihr_delfavorite_success));
        // The refetch sits inside the handler check, so when there is no handler neither the
        // dialog close nor the reload happens after success.
        if (owner.handler != null) {
            owner.handler.post(new DismissDelSuccessDialogRunnable(this));
            MyStationsFragment.fetchStations(owner.stationsReloadCallback);
        }
    }

    @Override
    public final void onChangeFailed() {
        WAApplication.loadingDialogs.showProgressDialog(owner.getActivity(), false, null);
        WAApplication.loadingDialogs.showToast(owner.getActivity(), owner.getString(R.string.ihr_delfavorite_fail));
        if (owner.handler != null)
            owner.handler.post(new DismissDelFailDialogRunnable(this));
    }

    DelFavoriteListCallback(MyStationsFragment mystationsfragment) { super();
        owner = mystationsfragment;
    }
}
