/*
 * Resets the genre header after a failed genre request: the combo text and arrow image become
 * invisible, and the grid adapter is emptied and redrawn.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import java.util.List;

final class ClearPodcastListTask implements Runnable {
	
	ClearPodcastListTask(PodcastListCallback parent) {
		this.parent = parent;
	}
	
	final PodcastListCallback parent;

	@Override
	public void run() {
   		parent.fragment.comboText.setVisibility( View.INVISIBLE );
   		parent.fragment.moreImage.setVisibility( View.INVISIBLE );
   		parent.fragment.adapter.setItems( (List)null );
   		parent.fragment.adapter.notifyDataSetChanged();
	}
}
