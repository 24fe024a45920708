/*
 * Back listener for any fragment hosted by MusicContentPagersActivity: a click moves the pager to
 * page 0. The cast throws for any other host.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.support.v4.app.Fragment;
import android.view.View;

import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class PagerBackClickListener implements View.OnClickListener {
   final Fragment fragment;

   PagerBackClickListener(Fragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      ((MusicContentPagersActivity)this.fragment.getActivity()).setCurrentPage(0);
   }
}
