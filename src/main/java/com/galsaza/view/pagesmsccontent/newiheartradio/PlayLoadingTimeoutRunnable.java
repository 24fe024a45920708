/*
 * Posted task that hides the live radio page's progress dialog through WAApplication.app. It
 * passes false, no message and the activity as of run time.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class PlayLoadingTimeoutRunnable implements Runnable {

	final LiveRadioDetailFragment fragment;

	PlayLoadingTimeoutRunnable(LiveRadioDetailFragment liveradiodetailfragment) {
		fragment = liveradiodetailfragment;
	}

	@Override
	public final void run() {
		WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
	}
}
