/*
 * Click handler on the index page that puts a new SignUpFragment into R.id.vfrag through the
 * fragment's activity.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

/**
 * "Sign up" on the index page: the sign-up form replaces the index page (its back button
 * brings the index page again).
 */
final class SignInClickListener implements View.OnClickListener {
    final IHeartRadioIndexFragment fragment;

    SignInClickListener(IHeartRadioIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A detached fragment has no activity, and the click then does nothing.
        if (fragment.getActivity() != null) {
            FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, new SignUpFragment());
        }
    }
}
