/*
 * Reacts to a genre picked in the popup. Picking the position already loaded does nothing. Any
 * other position updates the combo text and reloads the grid through loadPodcastDetail, which
 * stores the new selectedIndex.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.ClientStats;
import com.galsaza.view.dlg.OptionSelectCallback;

final class ComboBoxSelectListener implements OptionSelectCallback {
	
	ComboBoxSelectListener(ComboBoxClickListener parent) {
		this.parent = parent;
	}
	
	final ComboBoxClickListener parent;

	@Override
	public void onOptionSelected( ClientStats stats, int position ) {
		if( parent.fragment.selectedIndex != position ) {
			if( parent.fragment.comboText.getText().toString() != null ) {
				parent.fragment.comboText.setText( stats.title );
				parent.fragment.loadPodcastDetail( stats, position );
			}
		}
	}
}
