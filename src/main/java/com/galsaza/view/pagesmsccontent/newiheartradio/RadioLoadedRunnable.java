/*
 * Applies a genre list result to ForYouFragment. It toggles the empty-state layout, rebuilds
 * itemList as PlaylistItems, hands that list to the adapter and stores the raw list in radioItems.
 * Both branches hide the progress dialog.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.playlist.PlaylistItem;

import java.util.List;

final class RadioLoadedRunnable implements Runnable {
	final PerfectForGenresCallback owner;
	final List items;

	RadioLoadedRunnable(PerfectForGenresCallback owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public final void run() {
		// A null result and an empty result are handled alike: both show the no-results text.
		if (this.items != null && this.items.size() != 0) {
			WAApplication.instance.showProgressDialog(this.owner.fragment.getActivity(), false, null);
			this.owner.fragment.emptyLayout.setVisibility(View.GONE);
		} else {
			WAApplication.instance.showProgressDialog(this.owner.fragment.getActivity(), false, null);
			this.owner.fragment.emptyLayout.setVisibility(View.VISIBLE);
			String emptyText = this.owner.fragment.resources.getString(R.string.global_none_search);
			this.owner.fragment.emptyTextView.setText(emptyText);
		}

		// itemList is cleared in place, so the adapter keeps working on the same list object.
		if (this.owner.fragment.itemList != null) {
			this.owner.fragment.itemList.clear();
		}

		if (this.items != null && this.items.size() != 0) {
			for(int index = 0; index < this.items.size(); ++index) {
				// Each element must be a ClientStats, or the cast throws ClassCastException.
				ClientStats genre = (ClientStats)this.items.get(index);
				BaseItem item = new PlaylistItem();
				// For example, a genre with id, title and description becomes a playlist with that
				// primaryId and name, its description as imagePath, and an empty subtitle.
				item.primaryId = genre.id;
				item.name = genre.title;
				item.subtitle = "";
				item.imagePath = genre.description;
				this.owner.fragment.itemList.add(item);
			}
		}

		this.owner.fragment.adapter.setItems(this.owner.fragment.itemList);
		this.owner.fragment.adapter.notifyDataSetChanged();
		// radioItems keeps the raw list in the same order as itemList; PerfectForGenreClickListener relies on
		// that order to map grid positions.
		this.owner.fragment.radioItems = this.items;
	}
}
