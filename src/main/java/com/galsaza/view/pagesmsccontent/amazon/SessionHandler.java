/*
 * Handler for AmazonLoginFragment that turns a message with what set to 1, carrying a provision
 * id, into a page load.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.os.Handler;
import android.os.Message;

import com.galsaza.model.config.AppConfig;

final class SessionHandler extends Handler {
   final AmazonLoginFragment fragment;

   SessionHandler(AmazonLoginFragment fragment) {
      this.fragment = fragment;
   }

   public final void handleMessage(Message message) {
      super.handleMessage(message);
      // Any other message code is ignored.
      if(message.what == 1) {
         String provisionId = (String)message.obj;
         // For a serverUrl S and an id abc, the URL is S/provision/abc.
         String url = String.format("%s/provision/%s", new Object[]{AppConfig.getInstance().serverUrl, provisionId});
         this.fragment.webView.loadUrl(url);
      }
   }
}
