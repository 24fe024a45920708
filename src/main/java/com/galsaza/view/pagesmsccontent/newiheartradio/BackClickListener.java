/*
 * Click listener that pops the top entry of the activity's support fragment back stack.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Back button of the pages opened with a back stack: returns to the page below.
 */
final class BackClickListener implements View.OnClickListener {
    final Fragment fragment;

    BackClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Once the fragment is detached, a click does nothing.
        if (fragment.getActivity() != null) {
            // With an empty back stack nothing is popped.
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
