/*
 * Stands in for the outside pull-to-list UI library (com.pulltolist.pulltorefresh), which no
 * registry serves: the refresh listener of PullToRefreshLayout under the library's obfuscated
 * name "e". Written from the app's callers.
 */
package com.pulltolist.pulltorefresh;

public interface e {
    /** The content was pulled down and released: refresh. */
    void a(PullToRefreshLayout layout);

    /** The content was pulled up and released: load more. */
    void b(PullToRefreshLayout layout);
}
