package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.os.Handler;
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
			Handler localHandler = this.fragment.handler;
			Runnable[] arrayOfRunnable = new Runnable[1];
			arrayOfRunnable[0] = new RefreshCompleteTask(this);
			localHandler.postDelayed(arrayOfRunnable[0], 10L);
		}
	}

	@Override
	public final void onPullUpToRefresh() {
		IHeartRadioAlbumFragment.loadMore(this.fragment);
	}
}
