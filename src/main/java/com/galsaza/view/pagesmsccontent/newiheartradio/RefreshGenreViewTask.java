package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Wraps refreshView so it can be posted to a handler.
 */
final class RefreshGenreViewTask implements Runnable {
    final IHeartRadioSearchFragment fragment;

    RefreshGenreViewTask(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void run() {
		this.fragment.refreshView();
	}
}
