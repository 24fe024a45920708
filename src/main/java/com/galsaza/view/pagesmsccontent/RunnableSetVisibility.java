/*
 * Posted runnable that sets the fragment's internetMenuText to GONE when hidden, freeing its
 * layout space, or to VISIBLE otherwise.
 */
package com.galsaza.view.pagesmsccontent;

import android.view.View;

final class RunnableSetVisibility
  implements Runnable
{
  final LeftMenuFragment fragment;
  final boolean hidden;

  @Override
  public final void run()
  {
    if (hidden)
    {
      fragment.internetMenuText.setVisibility(View.GONE);
      return;
    }
    fragment.internetMenuText.setVisibility(View.VISIBLE);
  }
  
  RunnableSetVisibility(LeftMenuFragment paramLeftMenuFragment, boolean hidden)
  {
    fragment = paramLeftMenuFragment;
    this.hidden = hidden;
  }
}
