package com.galsaza.adapter;

import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

/**
 * Looks up owner.loadListener on each call; if it is null, the event is dropped.
 */
final class ListLoadForwarder implements OnListLoadListener {
	final PerfectForAdapter owner;

	ListLoadForwarder(PerfectForAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onListLoaded(int action, List<BaseItem> items) {
		if (owner.loadListener != null) {
			owner.loadListener.onListLoaded(action, items);
		}
	}
}
