package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Switches the search tab when the header radio group changes, then keeps the checked button in
 * step with the fragment's selected tab.
 */
final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final IHeartRadioSearchFragment fragment;

	CheckedChangeListener(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		fragment.onTabChecked(checkedId);
		// The button at selectedTab is checked after onTabChecked runs; if no child exists at that
		// index, nothing is checked.
		RadioButton rb = (RadioButton) fragment.headerRadioGroup
				.getChildAt(fragment.selectedTab);
		if (rb != null)
			rb.setChecked(true);
	}
}
