/*
 * Calls showProgressDialog on WAApplication.app with false and a null message, for whatever
 * activity the custom radio page holds when the task runs.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

/**
 * Only hides the loading indicator.
 */
final class HideRadioListLoadingRunnable implements Runnable {
    final CustomRadioDetailFragment fragment;

    HideRadioListLoadingRunnable(CustomRadioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
    }
}
