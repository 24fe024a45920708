/*
 * Redraws the grid from its current items. The fragment posts it on a fragment-hide event, and it
 * does nothing before the adapter exists.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class NotifyAdapterTask implements Runnable {
	
	NotifyAdapterTask(IHeartPodcastsDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	final IHeartPodcastsDetailFragment fragment;

	@Override
	public void run() {
		if( fragment.adapter != null ) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
