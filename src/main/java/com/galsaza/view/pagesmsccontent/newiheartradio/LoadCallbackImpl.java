/*
 * Receives the live radio categories for LiveRadioDetailFragment. On success it closes the
 * progress dialog and posts ShowCategoriesRunnable with the list. On error it closes the dialog,
 * shows a load-failure toast, shows the empty view and posts HideCategoryRunnable.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.ClientStats;
import com.galsaza.iheart.StationsCallback;

import java.util.List;

final class LoadCallbackImpl implements StationsCallback {

	final LiveRadioDetailFragment fragment;

	LoadCallbackImpl(LiveRadioDetailFragment liveradiodetailfragment) {
		fragment = liveradiodetailfragment;
	}

	/**
	 * Does nothing; the categories for this fragment arrive through onStationsLoaded.
	 */
	@Override
	public final void onSuccess(Object obj) {
	}
	
	// 收音机分类是从这个方法中调用的
	@Override
	public final void onStationsLoaded(List<ClientStats> list) {
		WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
		fragment.showEmptyView(false);
		if (fragment.handler != null)
			fragment.handler.post(new ShowCategoriesRunnable(this, list));
	}
	
	@Override
	public final void onError(Throwable throwable) {
		WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
		String s = WAApplication.app
				.getString(R.string.iheart_radio_loadfail);
		WAApplication.app.showToast(fragment.getActivity(), s);
		fragment.showEmptyView(true);
		if (fragment.handler != null)
			fragment.handler.post(new HideCategoryRunnable(this));
	}
}
