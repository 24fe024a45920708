/*
 * Defers endSearching on the search page until the handler picks up the task, which moves the call
 * onto the handler's thread.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Wraps endSearching so it can be posted to a handler.
 */
final class EndStationSearchTask implements Runnable {
    final IHeartRadioSearchFragment fragment;

    EndStationSearchTask(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void run() {
		fragment.endSearching();
	}
}
