/*
 * Calls dialogHelper.showProgressDialog with false and no message for the search page. The
 * activity is taken from the fragment when the handler runs the task, not when it is posted.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

/**
 * Posted to the handler; it only hides the loading indicator.
 */
final class HideStationSearchLoadingTask implements Runnable {
    final IHeartRadioSearchFragment fragment;

    HideStationSearchLoadingTask(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void run() {
		WAApplication.dialogHelper.showProgressDialog(fragment.getActivity(), false, null);
	}
}
