package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.widget.ListView;

import com.pulltorefresh.library.view.t;

final class RefreshListener implements t<ListView> {
	final IHeartRadioAlbumFragment fragment;
	RefreshListener(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment) {
		this.fragment = paramIHeartRadioAlbumFragment;
	}
	@Override
	public final void a() {
		if (this.fragment.handler != null) {
			this.fragment.handler.postDelayed(new RefreshCompleteTask(this), 10L);
		}
	}

	@Override
	public final void b() {
		IHeartRadioAlbumFragment.loadMore(this.fragment);
	}
}
