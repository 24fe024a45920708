/*
 * Calls showProgressDialog on WAApplication.app with false and no message, for the custom radio
 * page's activity. The activity is looked up when the task runs rather than when it is posted, so
 * a detached page passes null.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

/**
 * Only hides the loading indicator; its effect matches HideProgressRunnable,
 * HideRadioListLoadingRunnable and CancelLoadingRunnable.
 */
final class HideCustomRadioDeleteLoadingRunnable implements Runnable {
    final CustomRadioDetailFragment fragment;

    HideCustomRadioDeleteLoadingRunnable(CustomRadioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
    }
}
