/*
 * Click listener that starts or stops playback on the iHeartRadio album page.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

final class AlbumPlayClickListener implements View.OnClickListener {
	final IHeartRadioAlbumFragment fragment;
	AlbumPlayClickListener(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment) {
		this.fragment = paramIHeartRadioAlbumFragment;
	}
	@Override
	public final void onClick(View paramView) {
		// Passes the fragment to the static toggle; the clicked view is ignored.
		IHeartRadioAlbumFragment.togglePlayback(this.fragment);
	}
}
