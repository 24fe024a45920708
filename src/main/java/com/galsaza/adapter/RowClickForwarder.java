/*
 * Row click handler for SearchResultAdapter. It passes the position captured at bind time to
 * rowListener, read when the click happens, and does nothing if that listener is null.
 */
package com.galsaza.adapter;

import android.view.View;

final class RowClickForwarder implements View.OnClickListener {
	final SearchResultAdapter adapter;
	final int position;

	RowClickForwarder(SearchResultAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.rowListener != null) {
			adapter.rowListener.onRowClick(position);
		}
	}
}
