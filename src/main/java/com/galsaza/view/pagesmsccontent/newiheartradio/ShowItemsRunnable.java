package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import java.util.List;

/**
 * A non-empty list is stored, and its first entry supplies the combo title and the arguments for
 * loadGenre. A null or empty list calls showNoGenres.
 */
final class ShowItemsRunnable implements Runnable {
    final ContentLoadListener callback;

    final List items;

    ShowItemsRunnable(ContentLoadListener callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        if (items != null && items.size() > 0) {
            callback.fragment.items = items;
            callback.fragment.comboxText.setVisibility(View.VISIBLE);
            // Elements are cast to ClientStats; a list of any other type throws here.
            callback.fragment.comboxText.setText(((com.galsaza.model.metrics.ClientStats) items.get(0)).title);
            callback.fragment.moreImage.setVisibility(View.VISIBLE);
            CustomRadioDetailFragment.loadGenre(callback.fragment, ((com.galsaza.model.metrics.ClientStats) callback.fragment.items.get(0)).id, 0);
        } else {
            CustomRadioDetailFragment.showNoGenres(callback.fragment);
        }
    }
}
