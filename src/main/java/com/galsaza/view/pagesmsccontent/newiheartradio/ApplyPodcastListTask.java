package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.model.metrics.ClientStats;

import java.util.List;

/**
 * A non-empty genre list is stored on the fragment, the combo is shown and the genre at position 3
 * (or the last one of a shorter list) is loaded. A null or empty list only shows the empty view.
 */
final class ApplyPodcastListTask implements Runnable {
	
	ApplyPodcastListTask(PodcastListCallback parent, List list) {
		this.parent = parent;
		this.items = list;
	}
	
	final PodcastListCallback parent;
	final List items;

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
    	if( items != null && items.size() > 0 ) {
    		int first = Math.min( 3, items.size() - 1 );
    		parent.fragment.podcasts = items;
    		parent.fragment.comboText.setVisibility( View.VISIBLE );
    		parent.fragment.comboText.setText( parent.fragment.podcasts.get( first ).title );
    		parent.fragment.moreImage.setVisibility( View.VISIBLE );
    		parent.fragment.loadPodcastDetail( (ClientStats) items.get( first ), first );
    	} else {
			parent.fragment.showEmptyView( true );
    	}
	}
}
