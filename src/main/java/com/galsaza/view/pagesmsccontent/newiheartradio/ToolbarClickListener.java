/*
 * Handles clicks on the main fragment's toolbar and slide menu, telling the sources apart by
 * identity against the fields set in initViews. Back moves the host activity to page 0, more opens
 * search in vfrag, a tap on the open menu panel hides it, and the menu icon shows the panel.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class ToolbarClickListener implements View.OnClickListener {
    final IHeartMainFragment fragment;

    ToolbarClickListener(IHeartMainFragment fragment) {
        this.fragment = fragment;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public final void onClick(View v) {
        if (v == this.fragment.backButton) {
            ((MusicContentPagersActivity) this.fragment.getActivity()).setCurrentPage(0);
        } else if (v == this.fragment.moreButton) {
            IHeartRadioSearchFragment searchFragment = new IHeartRadioSearchFragment();
            FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, searchFragment, true);
        } else if (v == this.fragment.slideMenu) {
            this.fragment.slideMenu.setVisibility(View.GONE);
        } else if (v == this.fragment.slideMenuIcon) {
            // The icon opens the menu only when WAApplication.deviceMode is 1; in any other mode
            // the tap is ignored.
            if (WAApplication.deviceMode != 1) {
                return;
            }

            this.fragment.slideMenu.setVisibility(View.VISIBLE);
        }
    }
}
