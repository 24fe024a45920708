/*
 * Handler task that binds the custom radio detail fragment's radioItems to its adapter and then
 * starts loading station descriptions.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Pushes the stored result to the adapter, then calls loadStationDescriptions.
 */
final class ShowRadioItemsRunnable implements Runnable {
    final RadioItemsLoadCallback callback;

    ShowRadioItemsRunnable(RadioItemsLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.adapter.setItems(callback.fragment.radioItems);
        callback.fragment.adapter.notifyDataSetChanged();
        // Runs after the adapter refresh, so the rows are listed before descriptions are loaded
        // for them.
        CustomRadioDetailFragment.loadStationDescriptions(callback.fragment);
    }
}
