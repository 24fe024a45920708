package com.galsaza.view.pagesmsccontent;

final class RunnableSetVisibility
  implements Runnable
{
  final LeftMenuFragment fragment;
  final boolean hidden;

  @Override
  public final void run()
  {
    // 8 is View.GONE, which frees the text's layout space; 0 is View.VISIBLE.
    if (hidden)
    {
      fragment.internetMenuText.setVisibility(8);
      return;
    }
    fragment.internetMenuText.setVisibility(0);
  }
  
  RunnableSetVisibility(LeftMenuFragment paramLeftMenuFragment, boolean paramBoolean)
  {
    fragment = paramLeftMenuFragment;
    hidden = paramBoolean;
  }
}
