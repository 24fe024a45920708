/*
 * Redraws the live radio list by notifying its adapter, and skips the call when the adapter has
 * not been created yet.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class NotifyAdapterRunnable implements Runnable {
    final LiveRadioDetailFragment fragment;

    @Override
    public final void run() {
        if (fragment.adapter != null)
            fragment.adapter.notifyDataSetChanged();
    }

    NotifyAdapterRunnable(LiveRadioDetailFragment liveradiodetailfragment) { super();
        fragment = liveradiodetailfragment;
    }
}
