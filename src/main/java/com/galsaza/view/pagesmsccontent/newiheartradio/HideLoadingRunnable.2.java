package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Posted to close the loading dialog by calling showLoading with false.
 */
final class HideLoadingRunnable implements Runnable {
    final LiveRadioDetailFragment fragment;

    @Override
    public final void run() {
        com.galsaza.app.WAApplication.loadingDialogs.showLoading(fragment.getActivity(), false, null);
    }

    HideLoadingRunnable(LiveRadioDetailFragment liveradiodetailfragment) { super();
        fragment = liveradiodetailfragment;
    }
}
