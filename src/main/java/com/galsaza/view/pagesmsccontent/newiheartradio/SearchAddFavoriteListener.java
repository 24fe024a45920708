/*
 * Reacts to the result of an add-favorite request from the search page. Both outcomes hide the
 * progress indicator and show a toast, and success also refreshes the shared favorites cache. Each
 * outcome then posts its own dismiss task to the fragment's handler.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.iheart.StatusListener;
import com.galsaza.app.WAApplication;

/**
 * Listener for adding a favorite. onChanged shows the success toast and reloads the favorites.
 * onChangeFailed shows the failure toast.
 */
final class SearchAddFavoriteListener implements StatusListener {
    final IHeartRadioSearchFragment fragment;

    SearchAddFavoriteListener(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void onChanged() {
		// Passing false with a null message is the same call the search tasks in this package use
		// to take the loading indicator down.
		WAApplication.dialogHelper.showProgressDialog(this.fragment.getActivity(), false, null);
		WAApplication.dialogHelper.showToast(this.fragment.getActivity(),
				this.fragment.getString(R.string.ihr_addfavorite_success));
		// This is a static call, so the shared cache is refreshed before the success dismiss task
		// is posted.
		IHeartRadioSearchFragment.refreshFavoritesCache();
		// The dialog is dismissed later on the handler, and only if a handler exists.
		if (this.fragment.handler != null)
			this.fragment.handler.post(new DismissDialogOnSuccessTask(this));
	}

    @Override
	public final void onChangeFailed() {
		WAApplication.dialogHelper.showProgressDialog(this.fragment.getActivity(), false, null);
		WAApplication.dialogHelper.showToast(this.fragment.getActivity(),
				this.fragment.getString(R.string.ihr_addfavorite_fail));
		if (this.fragment.handler != null)
			this.fragment.handler.post(new DismissDialogOnFailTask(this));
	}
}
