/*
 * Worker task started on its own thread by ProfileCallback when the profile request succeeds.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.storage.auth.AuthClient;

final class ProfileSuccessRunnable implements Runnable {
   final ProfileCallback callback;

   ProfileSuccessRunnable(ProfileCallback callback) {
      this.callback = callback;
   }

   /**
    * Asks for a registration code. The result reaches the fragment's sessionListener.
    */
   public final void run() {
      // The fragment's sessionListener is read when the thread runs, so it must be set by then.
      AuthClient.fetchRegCode(this.callback.fragment.sessionListener);
   }
}
