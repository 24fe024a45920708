/*
 * Hides ForYouFragment's loading dialog. onActivityCreated posts it 15 s after starting the genre
 * request.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class HideLoadingTimeoutRunnable implements Runnable {
	final ForYouFragment fragment;

	HideLoadingTimeoutRunnable(ForYouFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
	}
}
