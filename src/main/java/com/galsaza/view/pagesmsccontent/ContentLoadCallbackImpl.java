/*
 * Receives the Amazon session check made for one left-menu entry. A failure hides the progress
 * dialog and shows a load-failed toast. A success hides the dialog and posts
 * ContentLoadedRunnable, which uses the stored position and item to pick and show the page.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.storage.auth.AuthCallback;
import com.galsaza.model.config.AmazonSession;
import com.galsaza.model.ContentItem;

final class ContentLoadCallbackImpl
  implements AuthCallback
{
  final LeftMenuFragment fragment;
  final int position;
  final ContentItem item;

  ContentLoadCallbackImpl(LeftMenuFragment paramLeftMenuFragment, int position, ContentItem paramContentItem)
  {
    fragment = paramLeftMenuFragment;
    this.position = position;
    item = paramContentItem;
  }
  
  @Override
  public final void onFailure(Exception paramException)
  {
    WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
    WAApplication.app.showToast(fragment.getActivity(), fragment.getString(R.string.ihr_load_failed));
  }
  
  @Override
  public final void onSuccess(AmazonSession paramAmazonSession)
  {
    WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
    // If the fragment has no handler, the session is dropped and no page change happens.
    if (fragment.handler != null) {
      fragment.handler.post(new ContentLoadedRunnable(this, paramAmazonSession));
    }
  }
}
