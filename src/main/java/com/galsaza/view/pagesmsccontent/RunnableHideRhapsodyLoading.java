/*
 * Hides the app's progress dialog over the menu fragment's activity when run.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.app.WAApplication;

final class RunnableHideRhapsodyLoading
  implements Runnable
{
  final LeftMenuFragment fragment;

  /**
   * The activity is looked up at run time through the fragment, so a detached fragment hands over
   * null.
   */
  @Override
  public final void run()
  {
    // Passes false, the same call the hide-loading runnables make.
    WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
  }
  
  RunnableHideRhapsodyLoading(LeftMenuFragment paramLeftMenuFragment)
  {
    fragment = paramLeftMenuFragment;
  }
}
