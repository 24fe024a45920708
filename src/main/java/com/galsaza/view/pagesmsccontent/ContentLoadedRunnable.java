/*
 * Runs on the fragment's handler and picks a page from the Amazon session status. Status login
 * opens AmazonLogoutFragment, and not login opens AlexaReadyInfoFragment. Any other status opens
 * nothing. Once a page is chosen, it selects the entry, refreshes content, shows the page in vfrag
 * and may disable the menu.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.config.AmazonSession;
import com.galsaza.view.pagesmsccontent.amazon.AlexaReadyInfoFragment;
import com.galsaza.view.pagesmsccontent.amazon.AmazonLogoutFragment;

final class ContentLoadedRunnable
  implements Runnable
{
  final ContentLoadCallbackImpl listener;
  final AmazonSession info;

  @Override
  public final void run()
  {
    Fragment page = null;
    if (info.status.equals("login"))
    {
      page = new AmazonLogoutFragment();
      ((AmazonLogoutFragment)page).setDevice(WAApplication.app.playState);
    }
    else if (info.status.equals("not login"))
    {
      page = new AlexaReadyInfoFragment();
      ((AlexaReadyInfoFragment)page).setDevice(WAApplication.app.playState);
    }
    if (page != null)
    {
      LeftMenuFragment.selectItem(listener.fragment, listener.position);
      // A zero delay still queues pendingRunnable, so it runs after this runnable returns rather
      // than inline.
      listener.fragment.handler.postDelayed(listener.fragment.pendingRunnable, 0L);
      listener.fragment.refreshContent();
      // The swap is skipped when the activity is null or its layout lacks the vfrag container.
      if ((listener.fragment.activity != null) && (listener.fragment.activity.findViewById(R.id.vfrag) != null)) {
        FragmentNavigator.replaceFragment((FragmentActivity)listener.fragment.activity, R.id.vfrag, page);
      }
      // The menu is left enabled only for entries keyed IHeartRadio or Rhapsody.
      if ((!listener.item.key.equals("IHeartRadio")) && (!listener.item.key.equals("Rhapsody"))) {
        ContentHelper.setMenuEnabled(false);
      }
    }
  }
  
  ContentLoadedRunnable(ContentLoadCallbackImpl paramContentLoadCallbackImpl, AmazonSession paramAmazonSession)
  {
    listener = paramContentLoadCallbackImpl;
    info = paramAmazonSession;
  }
}
