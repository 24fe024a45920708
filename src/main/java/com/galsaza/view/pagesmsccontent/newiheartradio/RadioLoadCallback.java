/*
 * Receives the station list for a live radio category, and both paths call showProgressDialog with
 * false. The empty view is shown on failure or for a null or empty list. The list change itself is
 * posted to the handler as ClearListRunnable or SetListRunnable.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import java.util.List;

final class RadioLoadCallback implements com.galsaza.iheart.StationListListener {
    final LiveRadioDetailFragment fragment;
    @Override
    public final void onFailure() {
        com.galsaza.app.WAApplication.loadingDialogs.showProgressDialog(fragment.getActivity(), false, null);
        fragment.showEmptyView(true);
        if (fragment.handler != null)
            fragment.handler.post(new ClearListRunnable(this));
    }

    @Override
    public final void onResults(List<com.galsaza.model.metrics.iheart.common.BaseItem> list) {
        com.galsaza.app.WAApplication.loadingDialogs.showProgressDialog(fragment.getActivity(), false, null);
        // Example: a list of three items hides the empty view, while an empty list shows it but
        // still reaches SetListRunnable.
        if (list != null && list.size() > 0)
            fragment.showEmptyView(false);
        else
            fragment.showEmptyView(true);
        if (fragment.handler != null)
            fragment.handler.post(new SetListRunnable(this, list));
    }

    RadioLoadCallback(LiveRadioDetailFragment liveradiodetailfragment) { super();
        fragment = liveradiodetailfragment;
    }
}
