/*
 * Receives the outcome of a list load for the detail fragment, hides the loading indicator on an
 * error or a loaded list, and hands the view updates to the fragment's handler as runnables. An
 * error shows a toast, marks the genres as failed and clears the list. A loaded list is passed on
 * to be displayed.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.iheart.StationsCallback;
import com.galsaza.app.WAApplication;

import java.util.List;

final class ContentLoadListener implements StationsCallback {
    final CustomRadioDetailFragment fragment;

    ContentLoadListener(CustomRadioDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * No action is taken here; onStationsLoaded is the path that updates the view.
     */
    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void onError(Throwable error) {
        WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
        String message = fragment.resources.getString(R.string.iheart_radio_loadfail);
        WAApplication.app.showToast(fragment.getActivity(), message);
        CustomRadioDetailFragment.showGenresLoadFailed(fragment);
        // Nothing is posted if the handler is null, so the list is then left as it was.
        if (fragment.handler != null) {
            fragment.handler.post(new HideEmptyViewRunnable(this));
        }
    }

    @Override
    public final void onStationsLoaded(List<com.galsaza.model.metrics.ClientStats> items) {
        WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
        if (fragment.handler != null) {
            fragment.handler.post(new ShowItemsRunnable(this, items));
        }
    }
}
