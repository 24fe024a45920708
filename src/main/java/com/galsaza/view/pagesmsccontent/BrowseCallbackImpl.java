/*
 * Hands the result of a DLNA queue browse back to LeftMenuFragment. Each outcome posts a runnable
 * to the fragment's handler and then hides the progress dialog, so the follow-up work runs on that
 * handler's thread.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.app.WAApplication;
import com.galsaza.dlna.BrowseCallback;

import org.teleal.cling.support.playqueue.BrowseQueueResult;

final class BrowseCallbackImpl
  implements BrowseCallback
{
  final LeftMenuFragment fragment;

  BrowseCallbackImpl(LeftMenuFragment paramLeftMenuFragment)
  {
    fragment = paramLeftMenuFragment;
  }
  
  @Override
  public final void onError()
  {
    fragment.handler.post(new BrowseFailedRunnable(this));
    WAApplication.app.showProgressDialog(fragment.activity, false, null);
  }
  
  @Override
  public final void onSuccess(BrowseQueueResult result)
  {
    // BrowseResultRunnable receives this callback, which gives it the fragment, together with the
    // browse result.
    fragment.handler.post(new BrowseResultRunnable(this, result));
    WAApplication.app.showProgressDialog(fragment.activity, false, null);
  }
}
