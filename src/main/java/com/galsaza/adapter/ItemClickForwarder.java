/*
 * Relays an item click from an inner grid to the owning PerfectForAdapter's itemListener. It reads
 * that field at click time and does nothing while it is null.
 */
package com.galsaza.adapter;

import com.galsaza.model.metrics.iheart.common.BaseItem;

final class ItemClickForwarder implements OnItemClickListener {
	final PerfectForAdapter owner;
	final int position;

	ItemClickForwarder(PerfectForAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onItemClick(BaseItem item) {
		if (owner.itemListener != null) {
			owner.itemListener.onItemClick(item);
		}
	}
}
