/*
 * Sends the session's access and refresh tokens to the device through AuthClient, with the
 * fragment's tokenResponseHandler receiving the reply. TokenReadyRunnable queues it after
 * TokenListener has stored both tokens in the session.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.storage.auth.AuthClient;

final class TokenAuthorizeRunnable implements Runnable {
   final TokenReadyRunnable readyRunnable;

   TokenAuthorizeRunnable(TokenReadyRunnable readyRunnable) {
      this.readyRunnable = readyRunnable;
   }

   public final void run() {
      AuthClient.setAmazonAccessToken(this.readyRunnable.fragment.device, this.readyRunnable.fragment.session.accessToken, this.readyRunnable.fragment.session.refreshToken, this.readyRunnable.fragment.tokenResponseHandler);
   }
}
