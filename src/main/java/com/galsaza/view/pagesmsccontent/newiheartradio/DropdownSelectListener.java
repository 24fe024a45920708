/*
 * Handles a pick in the category dropdown: a new index puts the option's title in the header and
 * loads that category's stations through loadStation.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.ClientStats;
import com.galsaza.view.dlg.OptionSelectCallback;

final class DropdownSelectListener implements OptionSelectCallback {
    final ShowDropdownClickListener owner;

    @Override
    public final void onOptionSelected(ClientStats stats, int position) {
        // Picking the current index does nothing. Otherwise the header text is set before
        // loadStation runs.
        if (owner.owner.selectedIndex != position && owner.owner.comboxText.getText().toString() != null) {
            // selectedIndex is only read in this method, not written.
            owner.owner.comboxText.setText(stats.title);
            owner.owner.loadStation(stats.title, position);
        }
    }

    DropdownSelectListener(ShowDropdownClickListener showdropdownclicklistener) { super();
        owner = showdropdownclicklistener;
    }
}
