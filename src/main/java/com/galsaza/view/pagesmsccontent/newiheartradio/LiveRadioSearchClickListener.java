/*
 * Click handler on the live radio page that replaces the content of the R.id.vfrag container with
 * a new search page.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class LiveRadioSearchClickListener implements View.OnClickListener {
    /**
     * Supplies the host activity at click time, so the activity used is the one attached when the
     * user taps.
     */
    final LiveRadioDetailFragment fragment;
    @Override
    public final void onClick(View view) {
        // A new search fragment is built on every click and shown in the R.id.vfrag container.
        IHeartRadioSearchFragment fragment1 = new IHeartRadioSearchFragment();
        // Each tap builds another IHeartRadioSearchFragment, so repeated taps replace the
        // container again rather than reusing a page.
        FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, fragment1, true);
    }

    LiveRadioSearchClickListener(LiveRadioDetailFragment liveradiodetailfragment) { super();
        fragment = liveradiodetailfragment;
    }
}
