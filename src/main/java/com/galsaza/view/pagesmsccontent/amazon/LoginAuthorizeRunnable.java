/*
 * Asks AuthClient for an access token by session id, with the fragment's tokenListener receiving
 * the result.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.storage.auth.AuthClient;

final class LoginAuthorizeRunnable implements Runnable {
   final LoginReadyRunnable readyRunnable;

   LoginAuthorizeRunnable(LoginReadyRunnable readyRunnable) {
      this.readyRunnable = readyRunnable;
   }

   public final void run() {
      // Relies on session being set, which tryLogin checked before posting LoginReadyRunnable.
      AuthClient.fetchAccessToken(this.readyRunnable.fragment.session.sessionId, this.readyRunnable.fragment.tokenListener);
   }
}
