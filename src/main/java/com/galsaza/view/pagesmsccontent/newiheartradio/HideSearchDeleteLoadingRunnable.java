/*
 * Hides the search page's loading dialog after a delete. The activity is fetched through
 * getActivity only at run time, so it reflects the fragment's state when the handler executes the
 * task.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

/**
 * Posted runnable that calls dialogHelper.show with false and no message for the fragment's
 * activity.
 */
final class HideSearchDeleteLoadingRunnable implements Runnable {
	final IHeartRadioSearchFragment fragment;

	HideSearchDeleteLoadingRunnable(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		WAApplication.dialogHelper.showProgressDialog(fragment.getActivity(), false, null);
	}
}
