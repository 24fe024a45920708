package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.iheart.StatusListener;
import com.galsaza.app.WAApplication;

final class FavoriteResultCallback implements StatusListener {
	final MyStationsFragment fragment;

	FavoriteResultCallback(MyStationsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * onChanged is the success path here: it shows the added-to-favorites toast and refreshes
	 * through fetchStations.
	 */
	@Override
	public final void onChanged() {
		WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
		WAApplication.instance.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.ihr_addfavorite_success));
		// fetchStations runs only when a handler exists, together with the dialog dismissal.
		if (this.fragment.handler != null) {
			this.fragment.handler.post(new DismissAddSuccessDialogRunnable(this));
			MyStationsFragment.fetchStations(this.fragment.stationsReloadCallback);
		}

	}

	@Override
	public final void onChangeFailed() {
		// Failure path: hide the spinner, show the failure toast, and close the wait dialog.
		WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
		WAApplication.instance.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.ihr_addfavorite_fail));
		if (this.fragment.handler != null) {
			this.fragment.handler.post(new DismissAddFailDialogRunnable(this));
		}

	}
}
