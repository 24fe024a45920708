/*
 * Handles the two buttons of an alert dialog shown from MyStationsFragment. Cancel only dismisses
 * the dialog, while confirm navigates to the account page before dismissing it.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.DialogCallback;

/**
 * Dialog buttons: cancel only closes the dialog. Confirm first replaces the content area with
 * AccountFragment, then closes it.
 */
final class RestrictedContentDialogCallback implements DialogCallback {
	final MyStationsFragment fragment;

	RestrictedContentDialogCallback(MyStationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCancel() {
		AlertDialogHelper.dismiss();
	}

	@Override
	public final void onConfirm() {
		AccountFragment accountFragment = new AccountFragment();
		// Uses the fragment's activity to swap R.id.vfrag to the account page, and the final true
		// is passed through to FragmentNavigator. The dialog is dismissed only after this call
		// returns.
		FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, accountFragment, true);
		AlertDialogHelper.dismiss();
	}
}
