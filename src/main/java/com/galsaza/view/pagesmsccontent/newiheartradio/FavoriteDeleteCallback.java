package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.StatusListener;

/**
 * Reports a favorite deletion: onChanged shows the success message, onChangeFailed shows the failure
 * message, and both then close the delete dialog.
 */
final class FavoriteDeleteCallback implements StatusListener {
	final IHeartRadioSearchFragment fragment;

	FavoriteDeleteCallback(IHeartRadioSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onChanged() {
		WAApplication.dialogHelper.showProgressDialog(fragment.getActivity(), false, null);

		WAApplication.dialogHelper.showToast(fragment.getActivity(),
				fragment.getString(R.string.ihr_delfavorite_success));
		// Only the success path calls refreshFavoritesCache.
		IHeartRadioSearchFragment.refreshFavoritesCache();

		// Closing the dialog is posted, so it runs after the message; without a handler the dialog
		// stays open.
		if (fragment.handler != null)
			fragment.handler.post(new DismissDialogSuccessRunnable(this));
	}

	@Override
	public void onChangeFailed() {
		WAApplication.dialogHelper.showProgressDialog(fragment.getActivity(), false, null);

		WAApplication.dialogHelper.showToast(fragment.getActivity(),
				fragment.getString(R.string.ihr_delfavorite_fail));
		if (fragment.handler != null)
			fragment.handler.post(new DismissDialogFailRunnable(this));
	}
}
