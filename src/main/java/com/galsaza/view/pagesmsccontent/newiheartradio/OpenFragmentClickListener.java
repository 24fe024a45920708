/*
 * Handles the button next to the title, which is given the search icon. Each click builds a new
 * IHeartRadioSearchFragment and puts it in the vfrag container through FragmentNavigator.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class OpenFragmentClickListener implements View.OnClickListener {
	
	OpenFragmentClickListener(IHeartPodcastsDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	final IHeartPodcastsDetailFragment fragment;

	@Override
	public void onClick( View v ) {
    	IHeartRadioSearchFragment searchFragment = new IHeartRadioSearchFragment();
        FragmentNavigator.replaceFragment( fragment.getActivity(), R.id.vfrag, searchFragment, true );
	}
}
