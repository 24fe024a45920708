package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Pushes the stored result to the adapter, then calls loadStationDescriptions.
 */
final class RefreshListRunnable3 implements Runnable {
    final RefreshListener2 callback;

    RefreshListRunnable3(RefreshListener2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.adapter.setItems(callback.fragment.radioItems);
        callback.fragment.adapter.notifyDataSetChanged();
        CustomRadioDetailFragment.loadStationDescriptions(callback.fragment);
    }
}
