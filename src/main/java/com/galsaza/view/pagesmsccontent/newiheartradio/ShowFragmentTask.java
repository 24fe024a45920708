/*
 * Replaces the content of R.id.vfrag in the fragment's activity with a new
 * IHeartRadioIndexFragment, refreshes the activity's pages and re-enables the menu.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.ContentHelper;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class ShowFragmentTask implements Runnable {
    final LoginCallbackImpl holder;

    ShowFragmentTask(LoginCallbackImpl callback) {
        this.holder = callback;
    }

    @Override
	public final void run() {
		IHeartRadioIndexFragment indexFragment = new IHeartRadioIndexFragment();
		FragmentNavigator.replaceFragment(this.holder.fragment.getActivity(), R.id.vfrag, indexFragment);
		((MusicContentPagersActivity) this.holder.fragment.getActivity()).refreshPages();
		ContentHelper.setMenuEnabled(true);
	}
}
