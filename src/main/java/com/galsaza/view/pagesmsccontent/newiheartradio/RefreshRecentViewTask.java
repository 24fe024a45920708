package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Wraps refreshView so it can be posted to a handler.
 */
final class RefreshRecentViewTask implements Runnable {
    final IHeartRadioSearchFragment fragment;

    RefreshRecentViewTask(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void run() {
		this.fragment.refreshView();
	}
}
