package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.FragmentActivity;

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
    // Each outcome is posted to the UI handler before loading is hidden, using the fragment's
    // activity field rather than getActivity().
    fragment.handler.post(new BrowseFailedRunnable(this));
    WAApplication.app.showProgressDialog((FragmentActivity)fragment.activity, false, null);
  }
  
  @Override
  public final void onSuccess(BrowseQueueResult paramc)
  {
    fragment.handler.post(new BrowseResultRunnable(this, paramc));
    WAApplication.app.showProgressDialog((FragmentActivity)fragment.activity, false, null);
  }
}
