/*
 * Hides the progress dialog 20 seconds after a logout request, whether or not LogoutCallback has
 * already hidden it.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.app.WAApplication;

final class LogoutTimeoutRunnable implements Runnable {
   final AmazonLogoutFragment fragment;

   LogoutTimeoutRunnable(AmazonLogoutFragment fragment) {
      this.fragment = fragment;
   }

   public final void run() {
      WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
   }
}
