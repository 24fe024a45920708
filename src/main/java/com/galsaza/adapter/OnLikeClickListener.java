/*
 * position indexes into items. Both are read from the adapter at click time, so they match the
 * list the adapter holds then.
 */
package com.galsaza.adapter;

import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

/**
 * Called by the add-to-like click listeners with the clicked row position and the adapter's full
 * item list.
 */
public interface OnLikeClickListener {
    void onLikeClick (int position,List<BaseItem> items);
}
