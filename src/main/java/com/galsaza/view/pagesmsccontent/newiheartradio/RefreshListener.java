/*
 * Connects pull gestures on the album list. Pulling up loads more through
 * IHeartRadioAlbumFragment.loadMore, and pulling down only posts a RefreshCompleteTask after 10 ms
 * when the handler exists.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.widget.ListView;

import com.pulltorefresh.library.view.OnRefreshListener;

final class RefreshListener implements OnRefreshListener<ListView> {
	final IHeartRadioAlbumFragment fragment;
	RefreshListener(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment) {
		this.fragment = paramIHeartRadioAlbumFragment;
	}
	@Override
	public final void onPullDownToRefresh() {
		if (this.fragment.handler != null) {
			this.fragment.handler.postDelayed(new RefreshCompleteTask(this), 10L);
		}
	}

	@Override
	public final void onPullUpToRefresh() {
		IHeartRadioAlbumFragment.loadMore(this.fragment);
	}
}
