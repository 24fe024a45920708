package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.FragmentActivity;

final class RunnableOpenMusicContentPagers
  implements Runnable
{
  final LeftMenuFragment fragment;

  @Override
  public final void run()
  {
    // Acts only when the hosting activity is a MusicContentPagersActivity: it moves to page 1,
    // then hides the pagers.
    if ((FragmentActivity)fragment.activity instanceof MusicContentPagersActivity)
    {
      ((MusicContentPagersActivity)(FragmentActivity)fragment.activity).setCurrentPage(1);
      ContentHelper.setNowPlayingVisible((MusicContentPagersActivity)(FragmentActivity)fragment.activity, false);
    }
  }
  
  RunnableOpenMusicContentPagers(LeftMenuFragment paramLeftMenuFragment)
  {
    fragment = paramLeftMenuFragment;
  }
}
