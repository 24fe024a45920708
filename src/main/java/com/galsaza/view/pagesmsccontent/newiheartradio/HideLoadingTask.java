/*
 * Hides the progress dialog. loadPodcastDetail posts it 15 seconds after each detail request, so
 * the dialog closes even without a reply.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class HideLoadingTask implements Runnable {
	
	HideLoadingTask(IHeartPodcastsDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	final IHeartPodcastsDetailFragment fragment;

	@Override
	public void run() {
    	WAApplication.app.showProgressDialog( fragment.getActivity(), false, null );
	}
}
