/*
 * Posted runnable that, when the host activity is a MusicContentPagersActivity, moves it to page 1
 * and hides now-playing; a null or other activity is ignored.
 */
package com.galsaza.view.pagesmsccontent;

final class RunnableOpenMusicContentPagers
  implements Runnable
{
  final LeftMenuFragment fragment;

  @Override
  public final void run()
  {
    if (fragment.activity instanceof MusicContentPagersActivity)
    {
      ((MusicContentPagersActivity)fragment.activity).setCurrentPage(1);
      ContentHelper.setNowPlayingVisible((MusicContentPagersActivity)fragment.activity, false);
    }
  }
  
  RunnableOpenMusicContentPagers(LeftMenuFragment paramLeftMenuFragment)
  {
    fragment = paramLeftMenuFragment;
  }
}
