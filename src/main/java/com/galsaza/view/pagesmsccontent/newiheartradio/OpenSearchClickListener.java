/*
 * Works for any support Fragment. Each tap builds a new IHeartRadioSearchFragment and passes it,
 * the host activity and the R.id.vfrag container to FragmentNavigator with true.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.support.v4.app.Fragment;
import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

/**
 * Search button of an iHeart page: opens the iHeart search page over it.
 */
final class OpenSearchClickListener implements View.OnClickListener {
    final Fragment fragment;

    OpenSearchClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, new IHeartRadioSearchFragment(), true);
    }
}
