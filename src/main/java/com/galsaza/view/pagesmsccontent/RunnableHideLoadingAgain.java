package com.galsaza.view.pagesmsccontent;

import com.galsaza.app.WAApplication;

final class RunnableHideLoadingAgain
  implements Runnable
{
  final LeftMenuFragment fragment;

  @Override
  public final void run()
  {
    // Makes the same showLoading call with false as RunnableShowLoading and RunnableHideLoading.
    WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
  }
  
  RunnableHideLoadingAgain(LeftMenuFragment paramLeftMenuFragment)
  {
    fragment = paramLeftMenuFragment;
  }
}
