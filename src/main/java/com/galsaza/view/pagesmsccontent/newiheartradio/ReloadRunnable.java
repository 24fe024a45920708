package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Posted runnable that only dismisses the fragment's loading state.
 */
final class ReloadRunnable implements Runnable {
	final IHeartRadioSearchFragment fragment;

	ReloadRunnable(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshView();
	}
}
