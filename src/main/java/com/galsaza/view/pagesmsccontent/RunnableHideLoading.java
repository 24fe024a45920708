package com.galsaza.view.pagesmsccontent;

import com.galsaza.app.WAApplication;

final class RunnableHideLoading
  implements Runnable
{
  final LeftMenuFragment fragment;

  @Override
  public final void run()
  {
    // Makes the same showLoading call with false as RunnableHideRhapsodyLoading and
    // RunnableHideIHeartLoading.
    WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
  }
  
  RunnableHideLoading(LeftMenuFragment paramLeftMenuFragment)
  {
    fragment = paramLeftMenuFragment;
  }
}
