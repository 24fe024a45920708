/*
 * Calls the album fragment's refreshPlayState when run, so that refresh can be scheduled through a
 * handler.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class RefreshRunnable implements Runnable {
	final IHeartRadioAlbumFragment fragment;

	RefreshRunnable(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment) {
		this.fragment = paramIHeartRadioAlbumFragment;
	}

	@Override
	public final void run() {
		this.fragment.refreshPlayState();
	}
}
