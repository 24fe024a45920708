/*
 * Handles the favorites fetch of the my stations screen and shares the hasLoadedFavorites and
 * hasLoadedStations flags with ListFetchCallback. Each path sets hasLoadedFavorites and, when both
 * flags are true, calls showProgressDialog with false. Success posts ApplyPageRunnable with the
 * list, and failure reports the error and posts ClearPendingStationsRunnable.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.ClientStats;

import java.util.List;

final class PageLoadCallback implements com.galsaza.iheart.StationsCallback {
    final MyStationsFragment fragment;

    @Override
    public final void onError(Throwable throwable) {
        fragment.hasLoadedFavorites = true;
        // Example: if hasLoadedStations is still false, the progress call is left to
        // ListFetchCallback for when the station fetch finishes.
        if (fragment.hasLoadedFavorites && fragment.hasLoadedStations)
            com.galsaza.app.WAApplication.loadingDialogs.showProgressDialog(fragment.getActivity(), false, null);
        MyStationsFragment.showLoadFailed(fragment);
        if (fragment.handler != null)
            fragment.handler.post(new ClearPendingStationsRunnable(this));
    }

    @Override
    public final void onStationsLoaded(List<ClientStats> list) {
        fragment.hasLoadedFavorites = true;
        if (fragment.hasLoadedFavorites && fragment.hasLoadedStations)
            com.galsaza.app.WAApplication.loadingDialogs.showProgressDialog(fragment.getActivity(), false, null);
        if (fragment.handler != null) {
            fragment.handler.post(new ApplyPageRunnable(this, list));
        }
    }

    @Override
    public final void onSuccess(Object obj) {
    }

    PageLoadCallback(MyStationsFragment mystationsfragment) { super();
        fragment = mystationsfragment;
    }
}
