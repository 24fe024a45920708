/*
 * Does the same steps as FragmentCallbackImpl through the FragmentLoadCallback interface, which
 * the Rhapsody lookup classes call. onError shows a load-failed toast. onFragmentLoaded selects
 * the entry at position, queues pendingRunnable, refreshes content and places the page in vfrag.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;

final class FragmentLoadCallbackImpl
  implements FragmentLoadCallback
{
  final LeftMenuFragment fragment;
  final int position;

  FragmentLoadCallbackImpl(LeftMenuFragment paramLeftMenuFragment, int position)
  {
    fragment = paramLeftMenuFragment;
    this.position = position;
  }
  
  @Override
  public final void onError()
  {
    // Shows only a toast; RhapsodyUserCallbackImpl hides the dialog first.
    WAApplication.app.showToast(fragment.getActivity(), fragment.getString(R.string.ihr_load_failed));
  }
  
  @Override
  public final void onFragmentLoaded(Fragment paramFragment)
  {
    LeftMenuFragment.selectItem(fragment, position);
    fragment.handler.postDelayed(fragment.pendingRunnable, 0L);
    fragment.refreshContent();
    // Skipped when the activity is null or has no vfrag container.
    if ((fragment.activity != null) && (fragment.activity.findViewById(R.id.vfrag) != null)) {
      FragmentNavigator.replaceFragment((FragmentActivity)fragment.activity, R.id.vfrag, paramFragment);
    }
  }
}
