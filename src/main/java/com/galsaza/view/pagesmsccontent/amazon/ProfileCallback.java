/*
 * Receives the reply to AmazonLoginFragment's profile request. Either outcome hands off to a new
 * worker thread that asks for a registration code. That keeps the registration request off the
 * thread the reply arrives on.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.http.TextResponseHandler;

final class ProfileCallback extends TextResponseHandler {
   /**
    * Exposed to the two runnables, which reach the fragment's sessionListener through it.
    */
   final AmazonLoginFragment fragment;

   ProfileCallback(AmazonLoginFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Success and failure of the profile request both go on to fetch a registration code, each on a
    * new thread.
    */
   @Override
   public final void onSuccess(String response) {
      // The base handler runs first, and only then is the follow-up thread started.
      super.onSuccess(response);
      (new Thread(new ProfileSuccessRunnable(this))).start();
   }

   @Override
   public final void onFailure(Throwable error) {
      // The error goes no further than the base handler; the failure runnable needs only the
      // fragment.
      super.onFailure(error);
      (new Thread(new ProfileFailureRunnable(this))).start();
   }
}
