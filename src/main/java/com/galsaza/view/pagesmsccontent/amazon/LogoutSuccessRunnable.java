/*
 * After a logout, puts a new AlexaReadyInfoFragment for the same device in the content area and
 * asks the pager activity to refresh its pages.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class LogoutSuccessRunnable implements Runnable {
   final LogoutCallback callback;

   LogoutSuccessRunnable(LogoutCallback callback) {
      this.callback = callback;
   }

   public final void run() {
      AlexaReadyInfoFragment readyFragment = new AlexaReadyInfoFragment();
      readyFragment.setDevice(this.callback.fragment.device);
      // Uses the three-argument replaceFragment, while the other swaps in this package pass false
      // as a fourth argument.
      FragmentNavigator.replaceFragment(this.callback.fragment.getActivity(), R.id.vfrag, readyFragment);
      ((MusicContentPagersActivity)this.callback.fragment.getActivity()).refreshPages();
   }
}
