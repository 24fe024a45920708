/*
 * Switches AlexaLoginFailedFragment to its waiting state and then queues the token request.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

import com.galsaza.Soniq.R;

final class LoginReadyRunnable implements Runnable {
   final AlexaLoginFailedFragment fragment;

   LoginReadyRunnable(AlexaLoginFailedFragment fragment) {
      this.fragment = fragment;
   }

   public final void run() {
      this.fragment.statusText.setText(this.fragment.resources.getString(R.string.Amazon_landing__please_wait_a_moment));
      this.fragment.buttonLayout.setVisibility(View.GONE);
      this.fragment.statusImage.setBackgroundDrawable(this.fragment.waitingDrawable);
      // Because this runs on the UI thread, runOnUiThread starts the spinner at once. The token
      // request is queued on the handler and runs after this method returns.
      this.fragment.getActivity().runOnUiThread(new ShowSpinnerRunnable(this.fragment));
      this.fragment.handler.post(new LoginAuthorizeRunnable(this));
   }
}
