/*
 * Click handler for a song row's more button. It calls the owning SongSearchAdapter's
 * moreListener, read at click time, with no arguments, and does nothing while that listener is
 * null.
 */
package com.galsaza.adapter;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
	final SongSearchAdapter owner;
	final int position;

	MoreClickListener(SongSearchAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (owner.moreListener != null) {
			owner.moreListener.onMoreClick();
		}
	}
}
