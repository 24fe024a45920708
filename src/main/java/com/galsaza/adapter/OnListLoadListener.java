package com.galsaza.adapter;

import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

/**
 * ListLoadForwarder implements this and relays each call to PerfectForAdapter.loadListener with
 * the arguments unchanged.
 */
public interface OnListLoadListener {
    void onListLoaded(int position, List<BaseItem> items);
}
