/*
 * Defers endSearching on the search page to the handler's thread. The fragment reference stays
 * fixed from construction until the task runs.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Wraps endSearching so it can be posted to a handler.
 */
final class EndMoodSearchTask implements Runnable {
	final IHeartRadioSearchFragment fragment;

	EndMoodSearchTask(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.endSearching();
	}
}
