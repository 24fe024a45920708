package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.ClientStats;
import com.galsaza.view.dlg.OptionSelectCallback;

final class DropdownSelectListener implements OptionSelectCallback {
    final ShowDropdownClickListener owner;

    @Override
    public final void onOptionSelected(ClientStats sourcedata, int i) {
        // Picking the current index does nothing. Otherwise the header text is set before
        // selectStation runs.
        if (owner.owner.selectedIndex != i && owner.owner.comboxText.getText().toString() != null) {
            owner.owner.comboxText.setText(sourcedata.title);
            owner.owner.loadStation(sourcedata.title, i);
        }
    }

    DropdownSelectListener(ShowDropdownClickListener showdropdownclicklistener) { super();
        owner = showdropdownclicklistener;
    }
}
