/*
 * Reports the result of the Rhapsody status check: either a page to show or an error.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.Fragment;

/** Result of the Rhapsody status check: the page to show, or an error. */
interface FragmentLoadCallback {
    void onError();

    void onFragmentLoaded(Fragment fragment);
}
