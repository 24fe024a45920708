/*
 * Handles the text reply of an add-to-favorites request for IHeartRadioSearchFragment. A non-empty
 * reply is passed on; a failure clears the progress dialog, shows a toast and posts a dialog
 * dismissal.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.http.TextResponseHandler;

import org.apache.http.Header;

final class AddFavoriteTextCallback extends TextResponseHandler {
    final IHeartRadioSearchFragment fragment;

    AddFavoriteTextCallback(IHeartRadioSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void onSuccess(String text) {
		// Null or empty text is ignored; any other text goes to addToFavorites with the tag "CR".
		if ((text != null) && (text.length() != 0))
			fragment.addToFavorites("CR", text);
	}

    @Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		WAApplication.dialogHelper.showProgressDialog(this.fragment.getActivity(), false, null);
		WAApplication.dialogHelper.showToast(this.fragment.getActivity(),
				this.fragment.getString(R.string.ihr_addfavorite_fail));
		if (this.fragment.handler != null)
			this.fragment.handler.post(new DismissDialogOnFailureTask(this));
	}
}
