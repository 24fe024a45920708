/*
 * Posted when a content browse fails; it shows the load-failed toast on the callback fragment's
 * activity.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;

/** A browse of the speaker's content failed: says so. */
final class BrowseFailedRunnable implements Runnable {
    final BrowseCallbackImpl callback;

    BrowseFailedRunnable(BrowseCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The message is read from the application's string resources.
        WAApplication.instance.showToast(callback.fragment.getActivity(),
                WAApplication.instance.getString(R.string.ihr_load_failed));
    }
}
