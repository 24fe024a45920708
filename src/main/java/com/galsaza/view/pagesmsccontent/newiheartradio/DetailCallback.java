/*
 * Handles the reply of an item lookup for MyStationsFragment. Either way it hides the progress
 * dialog, and only a TitledItem reply opens an IHeartRadioAlbumFragment in the vfrag container.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.iheart.ItemCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.f.a.source.TitledItem;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class DetailCallback implements ItemCallback {
	final MyStationsFragment fragment;

	DetailCallback(MyStationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onEmpty() {
		// No item came back, so the only step is closing the loading dialog.
		WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
	}

	@Override
	public final void onItemLoaded(BaseItem item) {
		// The reply ends the loading; only a TitledItem opens the album page.
		WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
		if (item != null && item instanceof TitledItem) {
			TitledItem album = (TitledItem)item;
			IHeartRadioAlbumFragment albumFragment = new IHeartRadioAlbumFragment();
			albumFragment.setAlbum(album);
			// The fragment's current activity performs the swap, replacing what the vfrag
			// container shows with the album page.
			FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, albumFragment, true);
		}

	}
}
