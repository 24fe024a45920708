/*
 * Adds no methods to OnItemClickListener; PerfectForAdapter's itemListener has this type.
 */
package com.galsaza.adapter;

import com.galsaza.model.metrics.iheart.common.BaseItem;

public interface OnGridItemClickListener extends OnItemClickListener {
}
