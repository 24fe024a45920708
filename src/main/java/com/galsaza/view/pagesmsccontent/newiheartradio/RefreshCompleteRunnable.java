/*
 * Stops the pull-to-refresh indicator on the album fragment's list view when the handler runs it.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class RefreshCompleteRunnable implements Runnable {
	final IHeartRadioAlbumFragment fragment;
	RefreshCompleteRunnable(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment) {
		this.fragment = paramIHeartRadioAlbumFragment;
	}

	@Override
	public final void run() {
		this.fragment.listView.onRefreshComplete();
	}
}
