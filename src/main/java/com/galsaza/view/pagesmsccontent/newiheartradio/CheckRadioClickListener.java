package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

final class CheckRadioClickListener implements View.OnClickListener {
	final IHeartRadioAlbumFragment fragment;
	CheckRadioClickListener(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment) {
		this.fragment = paramIHeartRadioAlbumFragment;
	}
	@Override
	public final void onClick(View paramView) {
		IHeartRadioAlbumFragment.togglePlayback(this.fragment);
	}
}
