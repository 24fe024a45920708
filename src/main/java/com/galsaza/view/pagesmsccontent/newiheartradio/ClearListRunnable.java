/*
 * Clears the live radio adapter by passing null to setItems and redraws it; RadioLoadCallback
 * posts this when loading fails.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class ClearListRunnable implements Runnable {
    final RadioLoadCallback callback;
    @Override
    public final void run() {
        callback.fragment.adapter.setItems(null);
        callback.fragment.adapter.notifyDataSetChanged();
    }

    ClearListRunnable(RadioLoadCallback radioloadcallback) { super();
        callback = radioloadcallback;
    }
}
