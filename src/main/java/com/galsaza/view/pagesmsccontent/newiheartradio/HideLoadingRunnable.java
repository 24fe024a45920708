package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class HideLoadingRunnable implements Runnable {
    final IHeartRadioFragment fragment;

    HideLoadingRunnable(IHeartRadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
    }
}
