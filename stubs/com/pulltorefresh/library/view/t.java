/*
 * Stands in for the outside pull-to-refresh UI library (com.pulltorefresh.library), which no
 * registry serves: the two-ended refresh listener under the library's obfuscated name "t".
 * Written from the app's callers.
 */
package com.pulltorefresh.library.view;

import android.view.View;

/** Told when the user releases a pull far enough. */
public interface t<V extends View> {
    /** Pulled down from the top and released: refresh. */
    void a();

    /** Pulled up from the bottom and released: load more. */
    void b();
}
