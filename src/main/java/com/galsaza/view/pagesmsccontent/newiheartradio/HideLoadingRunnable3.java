package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class HideLoadingRunnable3 implements Runnable {
	final IHeartRadioAlbumFragment fragment;
	HideLoadingRunnable3(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment) {
		this.fragment = paramIHeartRadioAlbumFragment;
	}
	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
	}
}
