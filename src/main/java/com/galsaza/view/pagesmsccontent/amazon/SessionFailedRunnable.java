/*
 * Runs when the session request fails. It hides the progress dialog and puts a new
 * AlexaLoginFailedFragment in the content area. That fragment has no device or session set, so its
 * tryLogin goes straight to the failure state.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class SessionFailedRunnable implements Runnable {
   final SessionListener listener;

   SessionFailedRunnable(SessionListener listener) {
      this.listener = listener;
   }

   public final void run() {
      WAApplication.instance.showProgressDialog(this.listener.fragment.getActivity(), false, null);
      AlexaLoginFailedFragment failedFragment = new AlexaLoginFailedFragment();
      FragmentNavigator.replaceFragment(this.listener.fragment.getActivity(), R.id.vfrag, failedFragment, false);
   }
}
