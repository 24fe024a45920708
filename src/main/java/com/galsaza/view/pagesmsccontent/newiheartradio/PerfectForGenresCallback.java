/*
 * Load callback for the For You genre list. A stations result resets the failure count, hides the
 * progress dialog and posts the list through a RadioLoadedRunnable. An error retries through
 * IHeartApi with the fragment's loadCallback until the count passes three, then shows the empty
 * view instead. onSuccess ignores its result.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.iheart.StationsCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.ClientStats;

import java.util.List;

final class PerfectForGenresCallback implements StationsCallback {
	/**
	 * Counts consecutive failures and is reset by every successful load.
	 */
	private int errorCount;
	final ForYouFragment fragment;

	PerfectForGenresCallback(ForYouFragment fragment) {
		this.fragment = fragment;
		this.errorCount = 0;
	}

	@Override
	public final void onSuccess(Object result) {
	}

	@Override
	public final void onError(Throwable error) {
		// Errors after the fourth keep the count above 3, so each one repeats the give-up path
		// without retrying, until a stations result resets the count to zero.
		++this.errorCount;
		// Retries up to 3 times. The fourth consecutive error gives up and shows the empty view,
		// plus a toast only when IHeartMainFragment.currentTab is 2.
		if (this.errorCount > 3) {
			// The dialog is hidden only when giving up. A retry leaves it showing for the next
			// attempt.
			WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
			this.fragment.emptyLayout.setVisibility(View.VISIBLE);
			String emptyText = this.fragment.resources.getString(R.string.global_none_search);
			this.fragment.emptyTextView.setText(emptyText);
			if (IHeartMainFragment.currentTab == 2) {
				String failText = this.fragment.resources.getString(R.string.iheart_radio_loadfail);
				WAApplication.instance.showToast(this.fragment.getActivity(), failText);
			}
		} else {
			// The retry reports to fragment.loadCallback, so the next result or error arrives
			// wherever that field points.
			IHeartApi.getPerfectForGenres(this.fragment.loadCallback);
		}

	}

	@Override
	public final void onStationsLoaded(List<ClientStats> stations) {
		// A success clears the failure count, so later loads get a fresh three retries.
		this.errorCount = 0;
		WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
		// The dialog is already hidden before this check, so without a handler the spinner still
		// goes away while the stations are dropped.
		if (this.fragment.handler != null) {
			this.fragment.handler.post(new RadioLoadedRunnable(this, stations));
		}

	}
}
