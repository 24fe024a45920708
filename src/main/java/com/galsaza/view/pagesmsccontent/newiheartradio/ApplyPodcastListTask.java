package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.model.metrics.ClientStats;

import java.util.List;

/**
 * A non-empty genre list is stored on the fragment, the combo is shown and the genre at position 3
 * is loaded. A null or empty list only calls setLoading(true).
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
    		parent.fragment.podcasts = items;
    		parent.fragment.comboText.setVisibility( View.VISIBLE );
    		parent.fragment.comboText.setText( parent.fragment.podcasts.get( 3 ).title );
    		parent.fragment.moreImage.setVisibility( View.VISIBLE );
    		parent.fragment.loadPodcastDetail( (ClientStats) items.get( 3 ), 3 );
    	} else {
			parent.fragment.setLoading( true );
    	}
	}
}
