/*
 * Receives the access token result for AlexaLoginFailedFragment. It copies the tokens into the
 * shared session and moves the screen on to the token-ready step or to a failure state. A failed
 * fetch shows the timeout screen through TokenTimeoutRunnable.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.util.Log;

import com.galsaza.model.config.AmazonSession;
import com.galsaza.storage.auth.AuthCallback;

final class TokenListener implements AuthCallback {
   final AlexaLoginFailedFragment fragment;

   TokenListener(AlexaLoginFailedFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onFailure(Exception error) {
      Log.i("AMAZON", "getAmazonAccessToken    onFailed..............." + error.getMessage());
      // The screen change touches views, so it goes through runOnUiThread.
      this.fragment.getActivity().runOnUiThread(new TokenTimeoutRunnable(this));
   }

   @Override
   public final void onSuccess(AmazonSession result) {
      Log.i("AMAZON", "getAmazonAccessToken     onSuccess...............");
      // A result with any other tokenType is ignored and leaves the screen as it is.
      if(result.tokenType.equals("access_token")) {
         // Writes into the session object shared with the fragment, which is where
         // TokenAuthorizeRunnable later reads the values.
         this.fragment.session.accessToken = result.accessToken;
         this.fragment.session.refreshToken = result.refreshToken;
         if(this.fragment.device != null && this.fragment.session != null) {
            if(this.fragment.handler != null) {
               Log.i("AMAZON", "setAmazonAccessToken  access_token received");
               Log.i("AMAZON", "setAmazonAccessToken   refresh_token received");
               // TokenReadyRunnable shows the waiting state and queues the step that sends the
               // tokens to the device.
               this.fragment.getActivity().runOnUiThread(new TokenReadyRunnable(this.fragment));
            }
         } else {
            this.fragment.getActivity().runOnUiThread(new TokenMissingRunnable(this.fragment));
         }
      }

   }
}
