/*
 * Button handler for the explicit-content dialog on the search page. It relies on the shared
 * AlertDialogHelper to close whichever dialog is open.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.DialogCallback;

/**
 * Dialog callback: cancel only closes the dialog; confirm opens AccountFragment in the main
 * container and then closes the dialog.
 */
final class SearchExplicitDialogCallback implements DialogCallback {
	final IHeartRadioSearchFragment fragment;

	SearchExplicitDialogCallback(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onCancel() {
		AlertDialogHelper.dismiss();
	}

	@Override
	public void onConfirm() {
		AccountFragment f = new AccountFragment();
		// Navigation happens before dismissal, and the true flag is handed unchanged to
		// FragmentNavigator.
		FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, f, true);
		AlertDialogHelper.dismiss();
	}
}
