package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class DismissLoadingRunnable2 implements Runnable {
	final IHeartRadioAlbumFragment fragment;
	DismissLoadingRunnable2(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment) {
		this.fragment = paramIHeartRadioAlbumFragment;
	}
	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
	}
}
