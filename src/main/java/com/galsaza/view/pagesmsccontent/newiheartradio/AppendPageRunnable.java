/*
 * Handles a page delivered to LoadCallback while the fragment's resumed flag is false. A non-empty
 * page advances the fragment's offset and becomes the adapter's whole item list. An empty or null
 * page shows the timeout empty view instead.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import java.util.List;

final class AppendPageRunnable implements Runnable {
	final LoadCallback owner;
	final List items;

	AppendPageRunnable(LoadCallback paramLoadCallback, List paramList) {
		this.owner = paramLoadCallback;
		this.items = paramList;
	}

	@Override
	public final void run() {
		if ((this.items != null) && (this.items.size() > 0)) {
			// Example: an offset of 20 and a page of 10 items gives an offset of 30.
			this.owner.fragment.offset = (this.owner.fragment.offset + this.items
					.size());
			if (this.owner.fragment.handler != null) {
				this.owner.fragment.handler.post(new UpdateAdapterRunnable(this.owner.fragment,
						this.items));
			}
		} else {
			IHeartRadioAlbumFragment.showEmptyOnTimeout(this.owner.fragment);
		}
	}
}
