package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

final class DeleteRadioClickListener implements View.OnClickListener {
	final IHeartRadioAlbumFragment fragment;
	DeleteRadioClickListener(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment) {
		this.fragment = paramIHeartRadioAlbumFragment;
	}
	@Override
	public final void onClick(View paramView) {
		IHeartRadioAlbumFragment.showPresetDialog(this.fragment);
	}
}
