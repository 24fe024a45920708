/*
 * Keeps the last scroll state because the framework's onScroll gives none, so each scroll step can
 * pass the current state on. A change to idle also reports the first visible position. Subclasses
 * implement the three abstract hooks, and the two framework methods are final so this order cannot
 * be bypassed.
 */
package com.galsaza.adapter;

import android.widget.AbsListView;

/**
 * Turns a list's scroll callbacks into three hooks: the new scroll state, each scroll step with
 * the current state, and the end of a scroll with the first visible row (0 while the top row,
 * e.g. a list header, is still the first one shown).
 */
public abstract class ScrollStateListener implements AbsListView.OnScrollListener {
    /**
     * Starts as idle, so scroll steps that arrive before any state change report the idle state.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    public abstract void onScrollStateChanged(int state);

    public abstract void onScroll(AbsListView view, int state);

    public abstract void onScrollEnd(int offset);

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            // Read from the view when scrolling stops, so it is the row the list settled on.
            onScrollEnd(view.getFirstVisiblePosition());
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        onScroll(view, scrollState);
    }
}
