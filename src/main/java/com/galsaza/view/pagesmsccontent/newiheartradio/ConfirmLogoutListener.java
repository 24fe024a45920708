/*
 * Handles the button on the logged-out alert. It replaces the outer vfrag frame with
 * IHeartRadioIndexFragment, has the host activity rebuild its pages, turns the side menu back on
 * and closes the alert that LoginStatusTask showed.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.ContentHelper;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;

final class ConfirmLogoutListener implements View.OnClickListener {
    final IHeartMainFragment fragment;

    ConfirmLogoutListener(IHeartMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        IHeartRadioIndexFragment indexFragment = new IHeartRadioIndexFragment();
        // This targets vfrag, the frame that holds IHeartMainFragment itself, not the fragment's
        // inner tab container.
        FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, indexFragment);

        ((MusicContentPagersActivity) this.fragment.getActivity()).refreshPages();
        ContentHelper.setMenuEnabled(true);

        AlertDialogHelper.dismiss();
    }
}
