/*
 * Bridges OnDetailLikeClickListener to PerfectForAdapter. It keeps the owning adapter rather than
 * its listener, so a listener set or cleared after construction is still the one that receives
 * each click.
 */
package com.galsaza.adapter;

import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

/**
 * Looks up owner.likeListener on each call; if it is null, the event is dropped.
 */
final class LikeClickForwarder implements OnDetailLikeClickListener {
	final PerfectForAdapter owner;

	LikeClickForwarder(PerfectForAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onLikeClick(int position, List<BaseItem> items) {
		if (owner.likeListener != null) {
			owner.likeListener.onLikeClick(position, items);
		}
	}
}
