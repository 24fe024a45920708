/*
 * Receives station list pages and routes them by the fragment's resumed flag. When it is false,
 * the progress dialog closes and the page replaces the list through AppendPageRunnable; a failure
 * shows a toast and the empty view. When it is true, the pull-to-refresh indicator stops and the
 * page is added to the adapter's current items through MergePageRunnable.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.adapter.SongSearchAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.iheart.StationListListener;

import java.util.List;

final class LoadCallback implements StationListListener {
	final IHeartRadioAlbumFragment fragment;
	LoadCallback(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment) {
		this.fragment = paramIHeartRadioAlbumFragment;
	}
	@Override
	public final void onFailure() {
		if (!this.fragment.resumed) {
			WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false,
					null);
			String str = WAApplication.instance.getString(R.string.iheart_radio_loadfail);
			WAApplication.instance.showToast(this.fragment.getActivity(), str);
			IHeartRadioAlbumFragment.showEmptyOnFailure(this.fragment);
			// Posting null items clears the adapter's list after the failure.
			if (this.fragment.getListAdapter() != null && this.fragment.handler != null) {
				this.fragment.handler.post(new UpdateAdapterRunnable(this.fragment, null));
			}
		} else {
			this.fragment.listView.onRefreshComplete();
		}
	}

	@Override
	public final void onResults(List<BaseItem> paramList) {
		if (!this.fragment.resumed) {
			WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false,
					null);
			// The list update is skipped when the adapter or handler is missing, leaving only the
			// dialog or refresh indicator change.
			if (this.fragment.getListAdapter() != null && this.fragment.handler != null) {
				this.fragment.handler.post(new AppendPageRunnable(this, paramList));
			}
		} else {
			this.fragment.listView.onRefreshComplete();
			SongSearchAdapter localSongSearchAdapter = this.fragment.getListAdapter();
			if (localSongSearchAdapter != null && this.fragment.handler != null) {
				// The adapter's current item list is passed so MergePageRunnable can add the new
				// page to it.
				this.fragment.handler.post(new MergePageRunnable(this, paramList, localSongSearchAdapter.getItems()));
			}
		}
	}
}
