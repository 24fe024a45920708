/*
 * Receives the result of loading the custom radio list. Failure hides the dialog, shows the
 * load-failed view and posts ClearRadioItemsRunnable. Results switch the empty view, store the
 * list on the fragment and post ShowRadioItemsRunnable to draw it.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.iheart.StationListListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

/**
 * Handles the radio item list. Loading is hidden here only on failure or an empty result; for a
 * non-empty result it stays up.
 */
final class RadioItemsLoadCallback implements StationListListener {
    final CustomRadioDetailFragment fragment;

    RadioItemsLoadCallback(CustomRadioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {
        WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
        CustomRadioDetailFragment.showRadiosLoadFailed(fragment);
        if (fragment.handler != null) {
            fragment.handler.post(new ClearRadioItemsRunnable(this));
        }
    }

    @Override
    public final void onResults(List<BaseItem> items) {
        // A null list and an empty list are treated alike: both hide the dialog and show the
        // no-radios view. A non-empty list keeps the dialog up for later steps.
        if (items != null && items.size() > 0) {
            CustomRadioDetailFragment.hideEmptyView(fragment);
        } else {
            WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
            CustomRadioDetailFragment.showNoRadios(fragment);
        }

        // Without a handler the list is neither stored nor drawn, though the empty view has
        // already been updated above.
        if (fragment.handler != null) {
            // Stores the result, which may be null, only when a handler exists. The posted
            // runnable reads the field later rather than this local.
            fragment.radioItems = items;
            fragment.handler.post(new ShowRadioItemsRunnable(this));
        }
    }
}
