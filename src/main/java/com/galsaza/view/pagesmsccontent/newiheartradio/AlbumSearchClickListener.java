/*
 * Click listener that moves from the album page to a new iHeartRadio search page.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class AlbumSearchClickListener implements View.OnClickListener {
	final IHeartRadioAlbumFragment fragment;
	AlbumSearchClickListener(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment) {
		this.fragment = paramIHeartRadioAlbumFragment;
	}
	@Override
	public final void onClick(View paramView) {
		// Builds a new search fragment on every click. Needs an attached fragment, since
		// getActivity() is not checked for null.
		FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, new IHeartRadioSearchFragment(), true);
	}
}
