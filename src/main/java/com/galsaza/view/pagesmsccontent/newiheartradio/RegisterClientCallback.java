/*
 * Error callback for the index page's client registration that only writes the error to the
 * Android log under the IHEART_NEW tag.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.util.Log;

import com.galsaza.iheart.ErrorCallback;

/**
 * Told when the index page's client registration fails. The counter was already committed, so
 * the failure is only logged and not retried.
 */
final class RegisterClientCallback implements ErrorCallback {
    final IHeartRadioIndexFragment fragment;

    RegisterClientCallback(IHeartRadioIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(Throwable error) {
        // String concatenation logs the error's toString text, or null for a null error.
        Log.i("IHEART_NEW", "registerRadioClient failed: " + error);
    }
}
