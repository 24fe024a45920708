/*
 * Moves each loaded section onto the My Stations fragment's handler thread by posting a
 * ListLoadedRunnable. The runnable carries this callback, the items and the title, so that work
 * never runs on the callback's own thread.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.iheart.NamedListCallback;
import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

/**
 * Each loaded section is posted with its title, and dropped when there is no handler. Empty
 * responses do nothing.
 */
final class PendingArtistTracksCallback implements NamedListCallback {
	final MyStationsFragment fragment;

	PendingArtistTracksCallback(MyStationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onEmpty() {
	}

	@Override
	public final void onSectionLoaded(String title, List<BaseItem> items) {
		// The handler is read at call time. A null handler means the section is lost, not queued
		// for later.
		if (this.fragment.handler != null) {
			this.fragment.handler.post(new ListLoadedRunnable(this, items, title));
		}

	}
}
