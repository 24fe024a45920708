/*
 * On the UI thread after the speaker accepted the Amazon tokens, it swaps the failed-login page
 * for the logout page and refreshes the pager.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class TokenSetRunnable implements Runnable {
   final SetTokenCallback callback;

   TokenSetRunnable(SetTokenCallback callback) {
      this.callback = callback;
   }

   /**
    * The speaker now holds the tokens, so Alexa is logged in: the spinner stops and the logout page
    * (the page shown for a logged-in speaker) replaces this one for the same device, and the pager
    * is refreshed.
    */
   public final void run() {
      // Called directly rather than posted, because this already runs on the UI thread through
      // runOnUiThread.
      new HideSpinnerRunnable(this.callback.fragment).run();
      AmazonLogoutFragment logoutFragment = new AmazonLogoutFragment();
      // The new page is given the same device before the swap, because the old fragment's fields
      // are not touched afterwards.
      logoutFragment.setDevice(this.callback.fragment.device);
      // The fragment is still attached here; the next line also reads getActivity() and casts it
      // to MusicContentPagersActivity, so any other host would throw.
      FragmentNavigator.replaceFragment(this.callback.fragment.getActivity(), R.id.vfrag, logoutFragment);
      ((MusicContentPagersActivity)this.callback.fragment.getActivity()).refreshPages();
   }
}
