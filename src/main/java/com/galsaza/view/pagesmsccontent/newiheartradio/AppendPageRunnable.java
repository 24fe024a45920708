package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.os.Handler;

import java.util.List;

final class AppendPageRunnable implements Runnable {
	final LoadCallback owner;
	final List items;

	AppendPageRunnable(LoadCallback paramLoadCallback, List paramList) {
		this.owner = paramLoadCallback;
		this.items = paramList;
	}

	@Override
	public final void run() {
		if ((this.items != null) && (this.items.size() > 0)) {
			IHeartRadioAlbumFragment localIHeartRadioAlbumFragment1 = this.owner.fragment;
			localIHeartRadioAlbumFragment1.offset = (this.owner.fragment.offset + this.items
					.size());
			IHeartRadioAlbumFragment localIHeartRadioAlbumFragment2 = this.owner.fragment;
			List localList = this.items;
			if (localIHeartRadioAlbumFragment2.handler != null) {
				Handler localHandler = localIHeartRadioAlbumFragment2.handler;
				Runnable[] arrayOfRunnable = new Runnable[1];
				arrayOfRunnable[0] = new UpdateAdapterRunnable(localIHeartRadioAlbumFragment2,
						localList);
				localHandler.post(arrayOfRunnable[0]);
			}
		} else {
			IHeartRadioAlbumFragment.showEmptyOnTimeout(this.owner.fragment);
		}
	}
}
