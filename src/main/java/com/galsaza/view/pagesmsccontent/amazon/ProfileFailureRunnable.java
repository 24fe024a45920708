/*
 * Worker task started on its own thread by ProfileCallback when the profile request fails.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.storage.auth.AuthClient;

final class ProfileFailureRunnable implements Runnable {
   final ProfileCallback callback;

   ProfileFailureRunnable(ProfileCallback callback) {
      this.callback = callback;
   }

   /**
    * Works like the success path: a failed profile request still asks for a registration code.
    */
   public final void run() {
      // The fragment's sessionListener is read when the thread runs, so it must be set by then.
      AuthClient.fetchRegCode(this.callback.fragment.sessionListener);
   }
}
