/*
 * Runnable that clears the fragment's radio items, passes the list back to the adapter and redraws
 * it.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Empties the list in place, so any other holder of the same list instance sees it empty too.
 */
final class ClearRadioItemsRunnable implements Runnable {
    final RadioItemsLoadCallback callback;

    ClearRadioItemsRunnable(RadioItemsLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A null list is left null rather than replaced with an empty one.
        if (callback.fragment.radioItems != null) {
            callback.fragment.radioItems.clear();
        }

        // A null list is passed through to the adapter unchanged.
        callback.fragment.adapter.setItems(callback.fragment.radioItems);
        // Adapters must be notified on the UI thread, so this runnable has to be posted there.
        callback.fragment.adapter.notifyDataSetChanged();
    }
}
