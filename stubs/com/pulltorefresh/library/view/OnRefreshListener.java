/*
 * Stands in for the outside pull-to-refresh UI library (com.pulltorefresh.library), which no
 * registry serves: the two-ended refresh listener. Written from the app's callers.
 */
package com.pulltorefresh.library.view;

import android.view.View;

/** Told when the user releases a pull far enough. */
public interface OnRefreshListener<V extends View> {
    /** Pulled down from the top and released: refresh. */
    void onPullDownToRefresh();

    /** Pulled up from the bottom and released: load more. */
    void onPullUpToRefresh();
}
