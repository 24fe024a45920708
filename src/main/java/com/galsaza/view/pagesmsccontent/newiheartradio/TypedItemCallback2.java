package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.iheart.ItemCallback;
import com.galsaza.model.metrics.iheart.common.BaseItem;

/**
 * Each loaded item is posted through the handler, and dropped when there is no handler. Empty
 * results do nothing.
 */
final class TypedItemCallback2 implements ItemCallback {
	final MyStationsFragment fragment;

	TypedItemCallback2(MyStationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onEmpty() {
	}

	@Override
	public final void onItemLoaded(BaseItem item) {
		if (this.fragment.handler != null) {
			this.fragment.handler.post(new UpdatePendingContentRunnable(this, item));
		}

	}
}
