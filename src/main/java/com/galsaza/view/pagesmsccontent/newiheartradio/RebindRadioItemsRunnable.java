/*
 * Posted after each featured-artists answer, so descriptions written into the shared radioItems
 * list reach the grid. The adapter must already exist when the task runs.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Re-binds whatever radioItems holds, possibly null, and redraws the list.
 */
final class RebindRadioItemsRunnable implements Runnable {
    final CustomRadioDetailFragment fragment;

    RebindRadioItemsRunnable(CustomRadioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.adapter.setItems(fragment.radioItems);
        fragment.adapter.notifyDataSetChanged();
    }
}
