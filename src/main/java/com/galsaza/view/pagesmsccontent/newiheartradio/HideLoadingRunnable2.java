package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class HideLoadingRunnable2 implements Runnable {
	final MyStationsFragment fragment;

	HideLoadingRunnable2(MyStationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// Hides the loading spinner on this fragment's activity whenever it runs.
		WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
	}
}
