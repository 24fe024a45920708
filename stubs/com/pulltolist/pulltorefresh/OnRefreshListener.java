/*
 * Stands in for the outside pull-to-list UI library (com.pulltolist.pulltorefresh), which no
 * registry serves: the refresh listener of PullToRefreshLayout. Written from the app's callers.
 */
package com.pulltolist.pulltorefresh;

public interface OnRefreshListener {
    /** The content was pulled down and released: refresh. */
    void onRefresh(PullToRefreshLayout layout);

    /** The content was pulled up and released: load more. */
    void onLoadMore(PullToRefreshLayout layout);
}
