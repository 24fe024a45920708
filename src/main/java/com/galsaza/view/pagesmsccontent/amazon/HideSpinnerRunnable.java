package com.galsaza.view.pagesmsccontent.amazon;

final class HideSpinnerRunnable implements Runnable {
   final AlexaLoginFailedFragment fragment;

   HideSpinnerRunnable(AlexaLoginFailedFragment fragment) {
      this.fragment = fragment;
   }

   public final void run() {
      // 8 is View.GONE. Clearing the animation stops the endless rotation.
      this.fragment.spinnerImage.setVisibility(8);
      this.fragment.spinnerImage.clearAnimation();
   }
}
