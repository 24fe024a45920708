/*
 * Failure screen shown when the access token request fails; TokenListener.onFailure runs it on the
 * UI thread.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

import com.galsaza.Soniq.R;

final class TokenTimeoutRunnable implements Runnable {
   final TokenListener listener;

   TokenTimeoutRunnable(TokenListener listener) {
      this.listener = listener;
   }

   /**
    * Shows the timeout text, the failed image and the buttons, then stops the
    * spinner.
    */
   public final void run() {
      this.listener.fragment.statusText.setText(this.listener.fragment.resources.getString(R.string.Amazon_login_timeout));
      this.listener.fragment.buttonLayout.setVisibility(View.VISIBLE);
      this.listener.fragment.statusImage.setBackgroundDrawable(this.listener.fragment.failedDrawable);
      // Because this already runs on the UI thread, runOnUiThread runs HideSpinnerRunnable at
      // once, before this method returns.
      this.listener.fragment.getActivity().runOnUiThread(new HideSpinnerRunnable(this.listener.fragment));
   }
}
