package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.os.Handler;

import java.util.List;

final class MergePageRunnable implements Runnable {
	final LoadCallback owner;
	final List newItems;
	final List mergedItems;

	MergePageRunnable(LoadCallback paramLoadCallback, List paramList1,
			List paramList2) {
		this.owner = paramLoadCallback;
		this.newItems = paramList1;
		this.mergedItems = paramList2;
	}

	@Override
	public final void run() {
		if ((this.newItems != null) && (this.newItems.size() > 0)) {
			IHeartRadioAlbumFragment localIHeartRadioAlbumFragment1 = this.owner.fragment;
			localIHeartRadioAlbumFragment1.offset = (this.owner.fragment.offset + this.newItems
					.size());
			this.mergedItems.addAll(this.newItems);
			IHeartRadioAlbumFragment localIHeartRadioAlbumFragment2 = this.owner.fragment;
			List localList = this.mergedItems;
			if (localIHeartRadioAlbumFragment2.handler != null) {
				Handler localHandler = localIHeartRadioAlbumFragment2.handler;
				Runnable[] arrayOfRunnable = new Runnable[1];
				arrayOfRunnable[0] = new UpdateAdapterRunnable(localIHeartRadioAlbumFragment2,
						localList);
				localHandler.post(arrayOfRunnable[0]);
			}
		}
	}
}
