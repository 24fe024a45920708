/*
 * Receives the session fetch result for AmazonLoginFragment and drives it into the provisioning
 * page or into the failure screen.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.os.Message;
import android.util.Log;

import com.galsaza.model.config.AmazonSession;
import com.galsaza.storage.auth.AuthCallback;

final class SessionListener implements AuthCallback {
   final AmazonLoginFragment fragment;

   SessionListener(AmazonLoginFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onFailure(Exception error) {
      // Failure is posted to the fragment's handler, so hiding the dialog and swapping the
      // fragment run on its queue.
      this.fragment.handler.post(new SessionFailedRunnable(this));
   }

   @Override
   public final void onSuccess(AmazonSession result) {
      // Only a result whose tokenType is SessionId is used; any other result is ignored.
      if(result.tokenType.equals("SessionId")) {
         Log.i("AMAZON", "Amazon SessionId received");
         this.fragment.session = result;
         Message message = new Message();
         message.what = 1;
         // regCode becomes the provision id that SessionHandler puts in the page URL.
         message.obj = result.regCode;
         this.fragment.handler.sendMessage(message);
      }
   }
}
