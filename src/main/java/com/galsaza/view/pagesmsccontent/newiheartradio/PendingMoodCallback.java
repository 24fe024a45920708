/*
 * Moves each loaded item onto the My Stations fragment's handler thread by wrapping it, with this
 * callback, in an UpdatePendingMoodRunnable.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.iheart.ItemCallback;
import com.galsaza.model.metrics.iheart.common.BaseItem;

/**
 * Each updated item is posted through the handler, and dropped when there is no handler. Empty
 * results do nothing.
 */
final class PendingMoodCallback implements ItemCallback {
	final MyStationsFragment fragment;

	PendingMoodCallback(MyStationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onEmpty() {
	}

	@Override
	public final void onItemLoaded(BaseItem item) {
		// The handler is checked when the item arrives. If it is null, the item is discarded, not
		// held.
		if (this.fragment.handler != null) {
			this.fragment.handler.post(new UpdatePendingMoodRunnable(this, item));
		}

	}
}
