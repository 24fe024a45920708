package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.os.Handler;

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
			if (this.fragment.getListAdapter() != null && this.fragment.handler != null) {
				Handler localHandler = this.fragment.handler;
				Runnable[] arrayOfRunnable = new Runnable[1];
				arrayOfRunnable[0] = new UpdateAdapterRunnable(this.fragment, null);
				localHandler.post(arrayOfRunnable[0]);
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
			if (this.fragment.getListAdapter() != null && this.fragment.handler != null) {
				Handler localHandler = this.fragment.handler;
				Runnable[] arrayOfRunnable = new Runnable[1];
				arrayOfRunnable[0] = new AppendPageRunnable(this, paramList);
				localHandler.post(arrayOfRunnable[0]);
			}
		} else {
			this.fragment.listView.onRefreshComplete();
			SongSearchAdapter localSongSearchAdapter = this.fragment.getListAdapter();
			if (localSongSearchAdapter != null && this.fragment.handler != null) {
				List localList = localSongSearchAdapter.getItems();
				Handler localHandler = this.fragment.handler;
				Runnable[] arrayOfRunnable = new Runnable[1];
				arrayOfRunnable[0] = new MergePageRunnable(this, paramList, localList);
				localHandler.post(arrayOfRunnable[0]);
			}
		}
	}
}
