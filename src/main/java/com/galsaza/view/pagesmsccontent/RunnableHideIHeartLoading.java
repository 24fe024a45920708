/*
 * Hides the app's progress dialog over the menu fragment's activity when run.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.app.WAApplication;

final class RunnableHideIHeartLoading
  implements Runnable
{
  final LeftMenuFragment fragment;

  /**
   * getActivity() is read when run() executes, not at construction, so it reflects whether the
   * fragment is attached at that moment.
   */
  @Override
  public final void run()
  {
    // Makes the same showLoading call with false as RunnableHideRhapsodyLoading and RunnableHideLoading.
    WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
  }
  
  /**
   * Holds only the fragment; the activity is resolved later.
   */
  RunnableHideIHeartLoading(LeftMenuFragment paramLeftMenuFragment)
  {
    fragment = paramLeftMenuFragment;
  }
}
