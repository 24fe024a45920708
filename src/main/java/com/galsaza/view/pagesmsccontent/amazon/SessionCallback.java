package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.http.TextResponseHandler;

final class SessionCallback extends TextResponseHandler {
   final AmazonLoginFragment fragment;

   SessionCallback(AmazonLoginFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Success and failure of the profile request both go on to fetch a registration code, each on a
    * new thread.
    */
   @Override
   public final void onSuccess(String response) {
      super.onSuccess(response);
      (new Thread(new SessionSuccessRunnable(this))).start();
   }

   @Override
   public final void onFailure(Throwable error) {
      super.onFailure(error);
      (new Thread(new SessionFailureRunnable(this))).start();
   }
}
