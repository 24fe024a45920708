/*
 * Reads the speaker's reply to setAmazonAccessToken and moves the Alexa login UI to either the
 * logged-in page or the timeout state. Both outcomes are posted to the UI thread through the
 * fragment's activity.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.util.Log;

import com.galsaza.http.TextResponseHandler;

/**
 * Handles the speaker's reply to setAmazonAccessToken. The speaker answers "OK" once it holds the
 * tokens: the spinner stops and the logged-in page follows. Any other reply or a failed request
 * shows the timeout state with back and retry.
 */
final class SetTokenCallback extends TextResponseHandler {
   final AlexaLoginFailedFragment fragment;

   SetTokenCallback(AlexaLoginFailedFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onSuccess(String response) {
      super.onSuccess(response);
      Log.i("AMAZON", "setAmazonAccessToken    onSuccess..............." + response);
      // The reply is trimmed and matched regardless of case. Example: " ok\n" counts as success,
      // while null, "" or "FAIL" go to the timeout state.
      if(response != null && response.trim().equalsIgnoreCase("OK")) {
         // Needs the fragment still attached; getActivity() returns null after detach.
         this.fragment.getActivity().runOnUiThread(new TokenSetRunnable(this));
      } else {
         this.fragment.getActivity().runOnUiThread(new LoginTimeoutRunnable(this.fragment));
      }
   }

   @Override
   public final void onFailure(Throwable error) {
      super.onFailure(error);
      Log.i("AMAZON", "setAmazonAccessToken    onFailed..............." + error);
      // A failed request ends the same way as a reply other than OK.
      this.fragment.getActivity().runOnUiThread(new LoginTimeoutRunnable(this.fragment));
   }
}
