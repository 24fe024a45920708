/*
 * Callback through which RadioPairAdapter's click listeners report the chosen item.
 */
package com.galsaza.adapter;

import com.galsaza.model.metrics.iheart.common.BaseItem;

public interface ItemSelectListener {
    public abstract void onItemSelected(BaseItem item);
}
