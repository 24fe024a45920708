/*
 * Hides the application's progress dialog for whichever of the two fragments built it. The
 * fragment is kept only to reach its activity when the runnable runs later.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.support.v4.app.Fragment;

import com.galsaza.app.WAApplication;

final class HideLoadingRunnable implements Runnable {
    final Fragment fragment;

    HideLoadingRunnable(IHeartRadioFragment fragment) {
        this.fragment = fragment;
    }

    HideLoadingRunnable(LiveRadioDetailFragment liveradiodetailfragment) { super();
        fragment = liveradiodetailfragment;
    }

    @Override
    public void run() {
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
    }
}
