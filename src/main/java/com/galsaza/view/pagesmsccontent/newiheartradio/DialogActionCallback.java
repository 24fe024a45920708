/*
 * Dialog callback for the detail fragment. Cancelling only dismisses the dialog, while confirming
 * replaces the content in R.id.vfrag with a new AccountFragment and then dismisses.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.DialogCallback;

final class DialogActionCallback implements DialogCallback {
    final CustomRadioDetailFragment fragment;

    DialogActionCallback(CustomRadioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        AlertDialogHelper.dismiss();
    }

    @Override
    public final void onConfirm() {
        AccountFragment frag = new AccountFragment();
        // Navigation uses getActivity(), so the fragment must still be attached when the user
        // confirms.
        FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, frag, true);
        AlertDialogHelper.dismiss();
    }
}
