/*
 * Handles a choice from the option list of a FilterClickListener. If the chosen position differs
 * from the fragment's selectedIndex, it writes the option title into the combo text and loads that
 * genre by its id and position.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.ClientStats;
import com.galsaza.view.dlg.OptionSelectListener;

final class OptionSelectCallback implements OptionSelectListener {
	final FilterClickListener listener;

	OptionSelectCallback(FilterClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onOptionSelected(ClientStats option, int position) {
		if ((listener.fragment.selectedIndex != position)
				&& (listener.fragment.comboxText.getText().toString() != null)) {
			listener.fragment.comboxText.setText(option.title);
			CustomRadioDetailFragment.loadGenre(
					listener.fragment, option.id, position);
		}
	}

}
