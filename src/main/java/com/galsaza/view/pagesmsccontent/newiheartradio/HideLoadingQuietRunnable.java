/*
 * Closes the progress dialog over the given MyStationsFragment's current activity when run,
 * passing no message.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class HideLoadingQuietRunnable implements Runnable {
	final MyStationsFragment fragment;

	HideLoadingQuietRunnable(MyStationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
	}
}
