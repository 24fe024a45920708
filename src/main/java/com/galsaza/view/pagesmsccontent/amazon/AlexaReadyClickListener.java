/*
 * Handles both buttons of AlexaReadyInfoFragment in one listener and tells them apart by comparing
 * the clicked view with the fragment's button fields.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class AlexaReadyClickListener implements View.OnClickListener {
   final AlexaReadyInfoFragment fragment;

   AlexaReadyClickListener(AlexaReadyInfoFragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      // Login puts a new AmazonLoginFragment for the same device in the content area. Skip moves
      // the pager activity to page 0.
      if(view == this.fragment.loginButton) {
         AmazonLoginFragment loginFragment = new AmazonLoginFragment();
         loginFragment.setDevice(this.fragment.device);
         FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, loginFragment, false);
      } else if(view == this.fragment.skipButton) {
         ((MusicContentPagersActivity)this.fragment.getActivity()).setCurrentPage(0);
      }

   }
}
