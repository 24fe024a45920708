/*
 * Receives the result of adding a station to favorites for IHeartRadioFragment. Either outcome
 * closes the progress dialog and shows a success or failure toast. It then posts a runnable to the
 * fragment's handler that closes the menu dialog.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.StatusListener;

final class FavoriteAddCallbackImpl implements StatusListener {

	final IHeartRadioFragment fragment;

	FavoriteAddCallbackImpl(IHeartRadioFragment iheartradiofragment) {
		fragment = iheartradiofragment;
	}

	@Override
	public final void onChanged() {
		WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
		WAApplication.app.showToast(fragment.getActivity(),
				fragment.getString(R.string.ihr_addfavorite_success));
		if (fragment.handler != null) {
			fragment.handler.post(new DismissDialogRunnable(this));
			// Only the success path refreshes the favorites cache, so later favorite checks can
			// see the new station; nothing is posted or refreshed while the handler is null.
			IHeartRadioFragment.refreshFavoritesCache();
		}
	}

	@Override
	public final void onChangeFailed() {
		WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
		WAApplication.app.showToast(fragment.getActivity(),
				fragment.getString(R.string.ihr_addfavorite_fail));
		if (fragment.handler != null)
			fragment.handler.post(new DismissDialogOnFailRunnable(this));
	}

}
