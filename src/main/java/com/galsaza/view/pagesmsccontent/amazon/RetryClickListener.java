/*
 * Retry button: reruns tryLogin, which chooses the waiting or the failure state again from device
 * and session.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
   final AlexaLoginFailedFragment fragment;

   RetryClickListener(AlexaLoginFailedFragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      this.fragment.tryLogin();
   }
}
