/*
 * Puts the fragment's detailItems into the grid adapter, redraws the grid and hides the progress
 * dialog. PodcastDetailCallback posts it after results arrive.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

import java.util.List;

final class RefreshAndHideLoadingTask implements Runnable {

	RefreshAndHideLoadingTask(PodcastDetailCallback parent) {
		this.parent = parent;
	}
	
	final PodcastDetailCallback parent;

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
    	parent.fragment.adapter.setItems( (List)parent.fragment.detailItems );
    	parent.fragment.adapter.notifyDataSetChanged();
    	
    	WAApplication.app.showProgressDialog( parent.fragment.getActivity(), false, null );
	}
}
