/*
 * Reports a clicked row by position; SearchResultAdapter fires it through RowClickForwarder.
 */
package com.galsaza.adapter;

public interface OnRowClickListener {
	void onRowClick(int position);
}
