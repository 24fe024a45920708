/*
 * Hides the progress dialog. The fragment posts it 15 seconds after starting the genre request, as
 * a time limit on that dialog.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class DelayedHideLoadingTask implements Runnable {
	
	DelayedHideLoadingTask(IHeartPodcastsDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	final IHeartPodcastsDetailFragment fragment;

	@Override
	public void run() {
    	WAApplication.app.showProgressDialog( fragment.getActivity(), false, null );
	}
}
