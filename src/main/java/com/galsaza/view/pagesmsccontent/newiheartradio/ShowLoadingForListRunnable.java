/*
 * When run, calls showProgressDialog with false for the my stations fragment's activity, so that
 * this call can be posted to a handler.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class ShowLoadingForListRunnable implements Runnable {
    final MyStationsFragment fragment;

    @Override
    public final void run() {
        WAApplication.loadingDialogs.showProgressDialog(fragment.getActivity(), false, null);
    }

    ShowLoadingForListRunnable(MyStationsFragment mystationsfragment) { super();
        fragment = mystationsfragment;
    }
}
