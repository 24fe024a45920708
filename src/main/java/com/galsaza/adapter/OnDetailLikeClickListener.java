/*
 * Callback for like clicks that passes the row position together with the whole list, so the
 * receiver looks up the item itself.
 */
package com.galsaza.adapter;

import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

/**
 * LikeClickForwarder implements this and relays each call to PerfectForAdapter.likeListener with
 * the arguments unchanged.
 */
public interface OnDetailLikeClickListener {
    void onLikeClick(int position, List<BaseItem> items);
}
