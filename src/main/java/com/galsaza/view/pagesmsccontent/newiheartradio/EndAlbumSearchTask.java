package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Wraps refreshView so it can be posted to a handler.
 */
final class EndAlbumSearchTask implements Runnable {
    final IHeartRadioSearchFragment fragment;

    EndAlbumSearchTask(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void run() {
		this.fragment.refreshView();
	}
}
