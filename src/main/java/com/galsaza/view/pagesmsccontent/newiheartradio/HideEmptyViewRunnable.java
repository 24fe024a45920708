/*
 * Clears the detail view after a failed load: it hides the combo title and the more image, empties
 * the adapter and redraws the list.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import java.util.List;

final class HideEmptyViewRunnable implements Runnable {
    final ContentLoadListener callback;

    HideEmptyViewRunnable(ContentLoadListener callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // INVISIBLE keeps the views' layout space, so the surrounding layout does not shift.
        callback.fragment.comboxText.setVisibility(View.INVISIBLE);
        callback.fragment.moreImage.setVisibility(View.INVISIBLE);
        callback.fragment.adapter.setItems((List) null);
        callback.fragment.adapter.notifyDataSetChanged();
    }
}
