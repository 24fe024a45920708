/*
 * Handles the two buttons of an alert raised for IHeartRadioAlbumFragment. Cancel only closes the
 * dialog. Confirm opens a new AccountFragment in the vfrag container and then closes the dialog.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.DialogCallback;

final class DialogActionListener implements DialogCallback {
	final IHeartRadioAlbumFragment fragment;
	DialogActionListener(IHeartRadioAlbumFragment paramIHeartRadioAlbumFragment) {
		this.fragment = paramIHeartRadioAlbumFragment;
	}
	@Override
	public final void onCancel() {
		AlertDialogHelper.dismiss();
	}

	@Override
	public final void onConfirm() {
		AccountFragment localAccountFragment = new AccountFragment();
		// Uses the fragment's activity, so the fragment must still be attached when confirm is
		// pressed.
		FragmentNavigator.replaceFragment(this.fragment.getActivity(),
				R.id.vfrag, localAccountFragment, true);
		AlertDialogHelper.dismiss();
	}
}
