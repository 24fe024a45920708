/*
 * Closes the progress dialog of the listener's fragment. RadioEventListener posts it 15 s after a
 * talk show request as a timeout.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class HideLoadingDelayedRunnable implements Runnable {
	final RadioEventListener listener;

	HideLoadingDelayedRunnable(RadioEventListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		WAApplication.instance.showProgressDialog(this.listener.fragment.getActivity(), false, null);
	}
}
