/*
 * Callback that receives the clicked item itself rather than its position.
 */
package com.galsaza.adapter;

import com.galsaza.model.metrics.iheart.common.BaseItem;

public interface OnItemClickListener {
    void onItemClick(BaseItem item);
}
