/*
 * Stands in for the outside pull-to-refresh UI library (com.pulltorefresh.library), which no
 * registry serves: the pull mode of a PTRListView / PTRGridView. Written from the app's callers.
 */
package com.pulltorefresh.library.view;

/** Which ends of the list may be pulled. */
public enum Mode {
    /** No pulling: the view only scrolls. */
    DISABLED,
    /** Pull down from the top (refresh). */
    PULL_FROM_START,
    /** Pull up from the bottom (load more). */
    PULL_FROM_END,
    /** Both ends. */
    BOTH;

    boolean allowsStart() {
        return this == PULL_FROM_START || this == BOTH;
    }

    boolean allowsEnd() {
        return this == PULL_FROM_END || this == BOTH;
    }
}
