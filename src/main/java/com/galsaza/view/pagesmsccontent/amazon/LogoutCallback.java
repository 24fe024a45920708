/*
 * Handles the reply to the logout request. Both outcomes hide the progress dialog, and success
 * also posts LogoutSuccessRunnable to leave the logout screen.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.app.WAApplication;
import com.galsaza.http.TextResponseHandler;

final class LogoutCallback extends TextResponseHandler {
   final AmazonLogoutFragment fragment;

   LogoutCallback(AmazonLogoutFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onSuccess(String response) {
      super.onSuccess(response);
      WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
      if(this.fragment.handler != null) {
         // Posting defers the fragment swap to the handler's queue instead of running it inside
         // the callback.
         this.fragment.handler.post(new LogoutSuccessRunnable(this));
      }

   }

   @Override
   public final void onFailure(Throwable error) {
      super.onFailure(error);
      WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
   }
}
