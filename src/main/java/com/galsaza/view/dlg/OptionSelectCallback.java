/*
 * A single-method callback that receives the picked ClientStats and its position in the list.
 */
package com.galsaza.view.dlg;

import com.galsaza.model.metrics.ClientStats;

/**
 * Told by FilterPopupWindow which entry of its drop-down list was picked, and at which position.
 */
public interface OptionSelectCallback {
    void onOptionSelected(ClientStats option, int position);
}
