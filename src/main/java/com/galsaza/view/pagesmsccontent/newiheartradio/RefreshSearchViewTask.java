package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Wraps refreshView so it can be posted to a handler.
 */
final class RefreshSearchViewTask implements Runnable {
    final IHeartRadioSearchFragment fragment;

    RefreshSearchViewTask(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void run() {
		fragment.refreshView();
	}
}
