package com.galsaza.adapter;

import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

/**
 * Receives the calls LikeClickForwarder relays from a nested grid, with the arguments unchanged.
 */
public interface OnGridLikeClickListener extends OnDetailLikeClickListener {
}
