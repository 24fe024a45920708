/*
 * Runnable posted for the search fragment that takes the shared progress dialog down for the
 * fragment's current activity when it runs.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

/**
 * Posted runnable that calls the shared dialog helper with false and no message for the fragment's
 * activity.
 */
final class SearchLoadingTimeoutRunnable implements Runnable {
	final IHeartRadioSearchFragment fragment;

	SearchLoadingTimeoutRunnable(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// getActivity is read when the task runs, not when it was posted.
		WAApplication.dialogHelper.showProgressDialog(fragment.getActivity(), false, null);
	}
}
