package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

/**
 * Only hides the loading indicator; its effect matches HideProgressRunnable,
 * HideRadioListLoadingRunnable and CancelLoadingRunnable.
 */
final class HideLoadingRunnable5 implements Runnable {
    final CustomRadioDetailFragment fragment;

    HideLoadingRunnable5(CustomRadioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
    }
}
