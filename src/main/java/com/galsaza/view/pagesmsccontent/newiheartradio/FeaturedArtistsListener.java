/*
 * Collects the per-radio artist answers for the custom radio page. Every answer, full or empty,
 * counts once toward the shared loadedCount and triggers a grid redraw. The progress dialog is
 * hidden only when the count covers every radio in radioItems.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;
import com.galsaza.iheart.NamedListCallback;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

/**
 * Artists of one artist radio of the Custom Radio page: they become the radio's description
 * (cached), the grid is redrawn, and the loading dialog goes once every radio has its answer.
 */
final class FeaturedArtistsListener implements NamedListCallback {
    final CustomRadioDetailFragment fragment;

    FeaturedArtistsListener(CustomRadioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSectionLoaded(String id, List<BaseItem> artists) {
        // When radioItems is null the description step is skipped, but the answer still counts and
        // still hides the dialog.
        if (fragment.radioItems != null) {
            CustomRadioDetailFragment.updateStationDescription(fragment, id, fragment.radioItems, artists);
        }
        answered();
    }

    @Override
    public final void onEmpty() {
        answered();
    }

    private void answered() {
        // loadedCount is static, so every CustomRadioDetailFragment instance shares it. Nothing
        // here resets it, so stale counts carry over into the next round.
        CustomRadioDetailFragment.loadedCount++;
        if (fragment.handler != null) {
            fragment.handler.post(new RebindRadioItemsRunnable(fragment));
        }
        // Example: with 4 radios, the first three answers only redraw the grid. The fourth raises
        // the count to 4, and 4 >= 4 hides the dialog.
        if (fragment.radioItems == null || CustomRadioDetailFragment.loadedCount >= fragment.radioItems.size()) {
            WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        }
    }
}
