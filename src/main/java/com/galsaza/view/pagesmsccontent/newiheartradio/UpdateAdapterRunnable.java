/*
 * Replaces the album adapter's items with the given list, which is null after a load failure,
 * redraws the list and refreshes the play state. Without an adapter it does nothing.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.adapter.SongSearchAdapter;

import java.util.List;

final class UpdateAdapterRunnable implements Runnable {
	final IHeartRadioAlbumFragment fragment;
	final List items;

	UpdateAdapterRunnable(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment,
			List paramList) {
		this.fragment = paramIHeartRadioAlbumFragment;
		this.items = paramList;
	}

	@Override
	public final void run() {
		SongSearchAdapter localSongSearchAdapter = this.fragment.getListAdapter();
		if (localSongSearchAdapter != null) {
			localSongSearchAdapter.setItems(this.items);
			localSongSearchAdapter.notifyDataSetChanged();
			this.fragment.refreshPlayState();
		}
	}
}
