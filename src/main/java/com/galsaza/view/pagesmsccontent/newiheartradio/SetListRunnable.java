/*
 * Puts a loaded category list into the live radio adapter and redraws it on the handler's thread;
 * a null list is passed to setItems unchanged.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import java.util.List;

final class SetListRunnable implements Runnable {
    final RadioLoadCallback callback;
    final List items;
    @Override
    public final void run() {
        callback.fragment.adapter.setItems(items);
        callback.fragment.adapter.notifyDataSetChanged();
    }

    SetListRunnable(RadioLoadCallback radioloadcallback, List list) { super();
        callback = radioloadcallback;
        items = list;
    }
}
