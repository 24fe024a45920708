/*
 * Returns the spinner of AlexaLoginFailedFragment to a hidden, still state. The failure runnables
 * use it to end the waiting display that ShowSpinnerRunnable started.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

final class HideSpinnerRunnable implements Runnable {
   final AlexaLoginFailedFragment fragment;

   HideSpinnerRunnable(AlexaLoginFailedFragment fragment) {
      this.fragment = fragment;
   }

   public final void run() {
      // Clearing the animation stops the endless rotation.
      this.fragment.spinnerImage.setVisibility(View.GONE);
      this.fragment.spinnerImage.clearAnimation();
   }
}
