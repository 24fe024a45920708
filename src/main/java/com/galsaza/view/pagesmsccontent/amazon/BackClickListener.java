/*
 * Back button of AlexaLoginFailedFragment: moves the pager activity to page 0.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.view.View;

import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class BackClickListener implements View.OnClickListener {
   final AlexaLoginFailedFragment fragment;

   BackClickListener(AlexaLoginFailedFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * The cast requires the host activity to be a MusicContentPagersActivity.
    */
   public final void onClick(View view) {
      ((MusicContentPagersActivity)this.fragment.getActivity()).setCurrentPage(0);
   }
}
