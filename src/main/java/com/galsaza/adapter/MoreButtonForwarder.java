/*
 * Click handler for a search row's more button. At click time it hands its stored position and the
 * adapter's current item list to moreListener, if one is set.
 */
package com.galsaza.adapter;

import android.view.View;

final class MoreButtonForwarder implements View.OnClickListener {

	final SearchResultAdapter adapter;
	final int position;

	MoreButtonForwarder(SearchResultAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.moreListener != null) {
			adapter.moreListener.onMoreClick(position, this.adapter.items);
		}
	}
}
