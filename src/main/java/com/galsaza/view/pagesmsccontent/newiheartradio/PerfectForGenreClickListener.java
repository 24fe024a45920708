/*
 * Opens a Perfect For page for the tapped genre. The entry at the clicked position supplies the
 * title and, once cast to PlaylistGroup, the playlist items. The new page then replaces the
 * R.id.vfrag container.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;
import android.widget.AdapterView;

import com.galsaza.Soniq.R;
import com.galsaza.model.metrics.iheart.playlist.PlaylistGroup;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class PerfectForGenreClickListener implements AdapterView.OnItemClickListener {
	final ForYouFragment fragment;

	PerfectForGenreClickListener(ForYouFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A new page is built on every tap, so nothing from an earlier visit carries over.
		PerfectForFragment perfectForFragment = new PerfectForFragment();
		// position indexes radioItems directly, so the grid must keep that list's order. Each
		// entry must be a PlaylistGroup for the cast.
		perfectForFragment.setTitle(this.fragment.radioItems.get(position).title);
		perfectForFragment.setItems(((PlaylistGroup)this.fragment.radioItems.get(position)).items);
		// The host activity is read at tap time, so the page swap goes to the activity attached at
		// that moment.
		FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, perfectForFragment, true);
	}
}
