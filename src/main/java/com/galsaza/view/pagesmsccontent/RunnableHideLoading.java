package com.galsaza.view.pagesmsccontent;

import com.galsaza.app.WAApplication;

final class RunnableHideLoading
  implements Runnable
{
  final LeftMenuFragment fragment;

  @Override
  public final void run()
  {
    // Makes the same showLoading call with false as RunnableShowLoading and
    // RunnableHideLoadingAgain.
    WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
  }
  
  RunnableHideLoading(LeftMenuFragment paramLeftMenuFragment)
  {
    fragment = paramLeftMenuFragment;
  }
}
