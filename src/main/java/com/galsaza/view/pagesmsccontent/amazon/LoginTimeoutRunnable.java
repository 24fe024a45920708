/*
 * Puts AlexaLoginFailedFragment into its failure state: timeout text, failedDrawable, visible Back
 * and Retry buttons, and a stopped spinner. tryLogin runs it when the device or the session is
 * missing.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

import com.galsaza.Soniq.R;

final class LoginTimeoutRunnable implements Runnable {
   final AlexaLoginFailedFragment fragment;

   LoginTimeoutRunnable(AlexaLoginFailedFragment fragment) {
      this.fragment = fragment;
   }

   public final void run() {
      this.fragment.statusText.setText(this.fragment.resources.getString(R.string.Amazon_login_timeout));
      this.fragment.buttonLayout.setVisibility(View.VISIBLE);
      this.fragment.statusImage.setBackgroundDrawable(this.fragment.failedDrawable);
      this.fragment.getActivity().runOnUiThread(new HideSpinnerRunnable(this.fragment));
   }
}
