package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.ClientStats;
import com.galsaza.view.dlg.OptionSelectCallback;

final class DropdownSelectListener implements OptionSelectCallback {
    final ShowDropdownClickListener owner;

    @Override
    public final void onSelected(ClientStats sourcedata, int i) {
        // Picking the current index does nothing. Otherwise the header text is set before
        // selectStation runs.
        if (owner.owner.selectedIndex != i && owner.owner.comboxText.getText().toString() != null) {
            owner.owner.comboxText.setText(sourcedata.title);
            LiveRadioDetailFragment.selectStation(owner.owner, sourcedata.title, i);
        }
    }

    DropdownSelectListener(ShowDropdownClickListener showdropdownclicklistener) { super();
        owner = showdropdownclicklistener;
    }
}
