/*
 * Posted task that hides the progress dialog on the album page. It calls showProgressDialog with
 * false and no message for the fragment's current activity.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class HideAlbumLoadingRunnable implements Runnable {
	final IHeartRadioAlbumFragment fragment;
	HideAlbumLoadingRunnable(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment) {
		this.fragment = paramIHeartRadioAlbumFragment;
	}
	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
	}
}
