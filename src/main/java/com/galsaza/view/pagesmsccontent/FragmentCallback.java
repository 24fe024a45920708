/*
 * Reports the result of a service status check: either a page to show or an error.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.Fragment;

/** Result of a service status check: the page to show, or an error. */
interface FragmentCallback {
    void onError();

    void onFragmentReady(Fragment fragment);
}
