/*
 * Click listener that opens the preset dialog of the iHeartRadio album page.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

final class AlbumPresetClickListener implements View.OnClickListener {
	final IHeartRadioAlbumFragment fragment;
	AlbumPresetClickListener(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment) {
		this.fragment = paramIHeartRadioAlbumFragment;
	}
	@Override
	public final void onClick(View paramView) {
		// Passes the fragment to the static helper; the clicked view is ignored.
		IHeartRadioAlbumFragment.showPresetDialog(this.fragment);
	}
}
