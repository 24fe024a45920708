package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Re-binds whatever radioItems holds, possibly null, and redraws the list.
 */
final class NotifyAdapterRunnable3 implements Runnable {
    final CustomRadioDetailFragment fragment;

    NotifyAdapterRunnable3(CustomRadioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.adapter.setItems(fragment.radioItems);
        fragment.adapter.notifyDataSetChanged();
    }
}
