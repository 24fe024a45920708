/*
 * Puts the fragment's detailItems, cleared after a failed request, into the grid adapter and
 * redraws it. PodcastDetailCallback has already hidden the dialog.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import java.util.List;

final class RefreshPodcastListTask implements Runnable {

	RefreshPodcastListTask(PodcastDetailCallback parent) {
		this.parent = parent;
	}
	
	final PodcastDetailCallback parent;

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
    	parent.fragment.adapter.setItems( (List)parent.fragment.detailItems );
    	parent.fragment.adapter.notifyDataSetChanged();
	}
	
}
