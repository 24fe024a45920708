/*
 * Puts AlexaLoginFailedFragment into its failure state: timeout text, failedDrawable, visible
 * buttons and a hidden spinner. TokenListener runs it when a token arrives but the device or the
 * session is missing.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

import com.galsaza.Soniq.R;

final class TokenMissingRunnable implements Runnable {
   final AlexaLoginFailedFragment fragment;

   TokenMissingRunnable(AlexaLoginFailedFragment fragment) {
      this.fragment = fragment;
   }

   public final void run() {
      this.fragment.statusText.setText(this.fragment.resources.getString(R.string.Amazon_login_timeout));
      this.fragment.buttonLayout.setVisibility(View.VISIBLE);
      this.fragment.statusImage.setBackgroundDrawable(this.fragment.failedDrawable);
      this.fragment.getActivity().runOnUiThread(new HideSpinnerRunnable(this.fragment));
   }
}
