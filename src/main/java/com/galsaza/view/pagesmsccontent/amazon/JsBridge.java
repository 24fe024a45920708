/*
 * Receives page HTML from the login WebView through the local_obj interface. When the HTML
 * contains "device tokens ready", it puts a new AlexaLoginFailedFragment, carrying the login
 * fragment's device and session, in the content area.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.webkit.JavascriptInterface;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class JsBridge {
   final AmazonLoginFragment fragment;

   JsBridge(AmazonLoginFragment fragment) {
      this.fragment = fragment;
   }

   // Receives the loaded page's HTML from the script run in onPageFinished
   @JavascriptInterface
   public final void showSource(String html) {
      // A plain substring match; any other page is ignored and the WebView stays on screen.
      if(html.contains("device tokens ready")) {
         AlexaLoginFailedFragment tokenFragment = new AlexaLoginFailedFragment();
         tokenFragment.setDevice(this.fragment.device);
         tokenFragment.setSession(this.fragment.session);
         FragmentNavigator.replaceFragment(this.fragment.getActivity(), R.id.vfrag, tokenFragment, false);
      }

   }
}
