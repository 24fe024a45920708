/*
 * Callback for a more-button click, given the row position and the whole item list.
 */
package com.galsaza.adapter;

import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

public interface OnMoreListener {
	void onMoreClick(int position, List<BaseItem> items);
}
