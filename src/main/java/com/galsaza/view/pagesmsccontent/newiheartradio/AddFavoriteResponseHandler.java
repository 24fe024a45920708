/*
 * Handles the HTTP reply to creating an artist-based custom station. A non-empty body is passed on
 * as the station id to favorite. A failure hides the progress dialog, shows an error toast and
 * posts a runnable that closes the menu dialog.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.http.TextResponseHandler;

import org.apache.http.Header;

final class AddFavoriteResponseHandler extends TextResponseHandler {
    final IHeartRadioFragment fragment;

    AddFavoriteResponseHandler(IHeartRadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String responseBody) {
        super.onSuccess(responseBody);
        // A null or empty body starts no favorite call and shows no toast, so the spinner waits
        // for the fragment's ten-second fallback.
        if (responseBody != null && responseBody.length() != 0) {
            fragment.saveFavorite("", responseBody);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] response, Throwable e) {
        super.onFailure(i, headers, response, e);
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        WAApplication.instance.showToast(fragment.getActivity(),
                fragment.getString(R.string.ihr_addfavorite_fail));

        if (fragment.handler != null) {
            fragment.handler.post(new AddFavoriteFailRunnable(this));
        }
    }
}
