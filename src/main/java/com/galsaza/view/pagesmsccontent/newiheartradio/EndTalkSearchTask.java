/*
 * Defers endSearching on the search page until the handler runs the task, so the search ends on
 * the handler's thread, in post order.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Wraps endSearching so it can be posted to a handler.
 */
final class EndTalkSearchTask implements Runnable {
    final IHeartRadioSearchFragment fragment;

    EndTalkSearchTask(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void run() {
		this.fragment.endSearching();
	}
}
