/*
 * Passes false and a null message to dialogHelper for the search page's activity. The activity is
 * fetched when the handler runs the task, not when the task is created.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

/**
 * Posted to the handler; it only hides the loading indicator.
 */
final class HideSearchAddLoadingTask implements Runnable {
    final IHeartRadioSearchFragment fragment;

    HideSearchAddLoadingTask(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void run() {
		WAApplication.dialogHelper.showProgressDialog(this.fragment.getActivity(), false, null);
	}
}
