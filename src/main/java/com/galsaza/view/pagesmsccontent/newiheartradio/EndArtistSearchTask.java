/*
 * Defers endSearching on the search page until the handler runs the task, so the search ends on
 * the handler's thread and not the caller's.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Wraps endSearching so it can be posted to a handler.
 */
final class EndArtistSearchTask implements Runnable {
    final IHeartRadioSearchFragment fragment;

    EndArtistSearchTask(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void run() {
		this.fragment.endSearching();
	}
}
