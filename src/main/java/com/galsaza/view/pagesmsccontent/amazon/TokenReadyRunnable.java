package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

import com.galsaza.Soniq.R;

final class TokenReadyRunnable implements Runnable {
   final AlexaLoginFailedFragment fragment;

   TokenReadyRunnable(AlexaLoginFailedFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Hides the buttons and shows the waiting image and spinner. Then it queues
    * sending the tokens to the device.
    */
   public final void run() {
      this.fragment.statusText.setText(this.fragment.resources.getString(R.string.Amazon_landing__please_wait_a_moment));
      this.fragment.buttonLayout.setVisibility(View.GONE);
      this.fragment.statusImage.setBackgroundDrawable(this.fragment.waitingDrawable);
      this.fragment.getActivity().runOnUiThread(new ShowSpinnerRunnable(this.fragment));
      this.fragment.handler.post(new TokenAuthorizeRunnable(this));
   }
}
