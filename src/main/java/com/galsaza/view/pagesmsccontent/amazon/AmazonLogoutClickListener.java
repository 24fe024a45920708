/*
 * Handles the back and logout buttons of AmazonLogoutFragment. Back moves the pager to page 0.
 * Logout shows a progress dialog, arms a 20-second timeout and asks AuthClient to log the device
 * out, and LogoutCallback handles the reply.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.storage.auth.AuthClient;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class AmazonLogoutClickListener implements View.OnClickListener {
   final AmazonLogoutFragment fragment;

   AmazonLogoutClickListener(AmazonLogoutFragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      if(view == this.fragment.backButton) {
         ((MusicContentPagersActivity)this.fragment.getActivity()).setCurrentPage(0);
      } else if(view == this.fragment.logoutButton) {
         String wait = this.fragment.resources.getString(R.string.pleasewait);
         WAApplication.instance.showProgressDialog(this.fragment.getActivity(), true, wait);
         // With a null handler, both the timeout and the logout request are skipped.
         if(this.fragment.handler != null) {
            // Hide the progress dialog if logout does not answer in time
            this.fragment.handler.postDelayed(new LogoutTimeoutRunnable(this.fragment), 20000L);
            // LogoutCallback hides the dialog on either outcome, and the timeout hides it as well.
            // Whichever runs first closes it.
            AuthClient.logOutAlexa(this.fragment.device, new LogoutCallback(this.fragment));
         }
      }
   }
}
