/*
 * Forwards a tab change in the search fragment's radio group to onTabChecked, then re-checks the
 * button at selectedTab.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class RadioCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
    final IHeartRadioSearchFragment fragment;

    RadioCheckChangeListener(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		this.fragment.onTabChecked(checkedId);
		// selectedTab is used as a child index, so the checked button follows the tab that
		// onTabChecked left selected.
		RadioButton selectedButton = (RadioButton) this.fragment.radioGroup
				.getChildAt(this.fragment.selectedTab);
		if (selectedButton != null)
			selectedButton.setChecked(true);
	}
}
