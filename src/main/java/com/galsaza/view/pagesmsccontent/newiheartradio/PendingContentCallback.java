/*
 * Moves each loaded item onto the My Stations fragment's handler thread by wrapping it, with this
 * callback, in an UpdatePendingContentRunnable.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.iheart.ItemCallback;
import com.galsaza.model.metrics.iheart.common.BaseItem;

/**
 * Each loaded item is posted through the handler, and dropped when there is no handler. Empty
 * results do nothing.
 */
final class PendingContentCallback implements ItemCallback {
	final MyStationsFragment fragment;

	PendingContentCallback(MyStationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onEmpty() {
	}

	@Override
	public final void onItemLoaded(BaseItem item) {
		// The handler is read when the item arrives. If it is null, the item is dropped rather
		// than kept.
		if (this.fragment.handler != null) {
			this.fragment.handler.post(new UpdatePendingContentRunnable(this, item));
		}

	}
}
