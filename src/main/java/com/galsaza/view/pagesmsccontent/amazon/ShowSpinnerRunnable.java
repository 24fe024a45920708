/*
 * Makes the spinner of AlexaLoginFailedFragment visible and starts its endless rotation;
 * HideSpinnerRunnable undoes both.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

final class ShowSpinnerRunnable implements Runnable {
   final AlexaLoginFailedFragment fragment;

   ShowSpinnerRunnable(AlexaLoginFailedFragment fragment) {
      this.fragment = fragment;
   }

   public final void run() {
      // The image turns one full circle every 3 s around its own centre (pivot
      // 0.5 relative to itself), repeating forever.
      this.fragment.spinnerImage.setVisibility(View.VISIBLE);
      RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      animation.setRepeatCount(Animation.INFINITE);
      animation.setDuration(3000L);
      // Eases in and out within each turn, so every 3-second turn starts slowly, speeds up and
      // slows again.
      animation.setInterpolator(new AccelerateDecelerateInterpolator());
      // startAnimation replaces any animation already set on the view, so showing the spinner
      // twice does not stack rotations.
      this.fragment.spinnerImage.startAnimation(animation);
   }
}
