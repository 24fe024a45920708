/*
 * Adds a non-empty page to the list taken from the adapter, advances the fragment's offset by the
 * page size and posts an adapter update with the combined list. An empty or null page changes
 * nothing.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import java.util.List;

final class MergePageRunnable implements Runnable {
	final LoadCallback owner;
	final List newItems;
	final List mergedItems;

	MergePageRunnable(LoadCallback paramLoadCallback, List paramList1,
			List paramList2) {
		this.owner = paramLoadCallback;
		this.newItems = paramList1;
		this.mergedItems = paramList2;
	}

	@Override
	public final void run() {
		if ((this.newItems != null) && (this.newItems.size() > 0)) {
			this.owner.fragment.offset = (this.owner.fragment.offset + this.newItems
					.size());
			this.mergedItems.addAll(this.newItems);
			if (this.owner.fragment.handler != null) {
				this.owner.fragment.handler.post(new UpdateAdapterRunnable(this.owner.fragment,
						this.mergedItems));
			}
		}
	}
}
