/*
 * Click listener on the sign-up page that puts a new iHeartRadio index page into the R.id.vfrag
 * container.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

/**
 * Back goes to the iHeartRadio index page. Nothing happens once the fragment is detached and
 * getActivity() is null.
 */
final class BackToIndexClickListener implements View.OnClickListener {
    final SignUpFragment fragment;

    BackToIndexClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Built before the attachment check, so it is simply discarded when the fragment is
        // detached.
        IHeartRadioIndexFragment frag = new IHeartRadioIndexFragment();
        if (fragment.getActivity() != null) {
            // Uses the three-argument replaceFragment, not the form with a trailing true used
            // elsewhere.
            FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, frag);
        }
    }
}
