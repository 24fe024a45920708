/*
 * Row click handler for SongSearchAdapter. It reports the bound position to positionListener,
 * looked up at click time; a null listener makes the click a no-op.
 */
package com.galsaza.adapter;

import android.view.View;

final class RowClickListener implements View.OnClickListener {
	final SongSearchAdapter owner;
	final int position;

	RowClickListener(SongSearchAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (owner.positionListener != null) {
			owner.positionListener.onPositionClick(position);
		}
	}
}
