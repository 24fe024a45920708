/*
 * Handles the station fetch of the my stations screen and shares the hasLoadedFavorites and
 * hasLoadedStations flags with PageLoadCallback. Each path sets hasLoadedStations and, once both
 * flags are set, calls showProgressDialog with false. Success then posts ApplyListRunnable, and
 * failure reports the error and posts ClearAndRefreshRunnable.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.iheart.StationsCallback;

import java.util.List;

final class ListFetchCallback implements StationsCallback {
    final MyStationsFragment owner;

    @Override
    public final void onError(Throwable throwable) {
        owner.hasLoadedStations = true;
        // Example: if the favorites fetch finished first, hasLoadedFavorites is already true, so
        // this call is the one that makes the shared showProgressDialog call with false.
        if (owner.hasLoadedFavorites && owner.hasLoadedStations)
            WAApplication.loadingDialogs.showProgressDialog(owner.getActivity(), false, null);
        MyStationsFragment.showLoadFailed(owner);
        if (owner.handler != null)
            owner.handler.post(new ClearAndRefreshRunnable(this));
    }

    @Override
    public final void onStationsLoaded(List<ClientStats> list) {
        owner.hasLoadedStations = true;
        if (owner.hasLoadedFavorites && owner.hasLoadedStations)
            WAApplication.loadingDialogs.showProgressDialog(owner.getActivity(), false, null);
        if (owner.handler != null) {
            owner.handler.post(new ApplyListRunnable(this, list));
        }
    }

    @Override
    public final void onSuccess(Object obj) {
    }

    ListFetchCallback(MyStationsFragment mystationsfragment) { super();
        owner = mystationsfragment;
    }
}
