/*
 * Stands in for the outside pull-to-list UI library (com.pulltolist.pulltorefresh), which no
 * registry serves: what PullToRefreshLayout asks its content view before a pull starts.
 */
package com.pulltolist.pulltorefresh.pullableview;

public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
