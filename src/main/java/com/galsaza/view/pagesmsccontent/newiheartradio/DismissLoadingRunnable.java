/*
 * Closes the app progress dialog for the fragment's activity by calling showProgressDialog with
 * false and no message.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class DismissLoadingRunnable implements Runnable {

	final IHeartRadioFragment fragment;

	DismissLoadingRunnable(IHeartRadioFragment iheartradiofragment) {
		fragment = iheartradiofragment;
	}

	@Override
	public final void run() {
		WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
	}
}
