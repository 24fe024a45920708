package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class ListLoadTimeoutRunnable implements Runnable {

	final LiveRadioDetailFragment fragment;

	ListLoadTimeoutRunnable(LiveRadioDetailFragment liveradiodetailfragment) {
		fragment = liveradiodetailfragment;
	}

	@Override
	public final void run() {
		WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
	}
}
