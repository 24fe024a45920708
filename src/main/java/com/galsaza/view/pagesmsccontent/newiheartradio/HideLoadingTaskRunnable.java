/*
 * When run, asks WAApplication to hide the progress dialog shown over the given
 * MyStationsFragment's activity.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class HideLoadingTaskRunnable implements Runnable {
	final MyStationsFragment fragment;

	HideLoadingTaskRunnable(MyStationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
	}
}
