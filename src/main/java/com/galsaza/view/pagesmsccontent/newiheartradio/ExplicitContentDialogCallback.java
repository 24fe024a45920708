/*
 * Answers the explicit-content warning dialog: cancelling only closes it, while confirming opens
 * the account screen in place of the current content and then closes the dialog.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.DialogCallback;

final class ExplicitContentDialogCallback implements DialogCallback {
    final IHeartRadioFragment fragment;

    ExplicitContentDialogCallback(IHeartRadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        AlertDialogHelper.dismiss();
    }

    @Override
    public void onConfirm() {
        AccountFragment accountFragment = new AccountFragment();
        // The account fragment replaces whatever fills the vfrag container of the fragment's
        // activity.
        FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, accountFragment, true);
        AlertDialogHelper.dismiss();
    }
}
