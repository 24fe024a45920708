/*
 * Gives the adapter the fragment's items list again and notifies it to redraw.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class ReloadListRunnable implements Runnable {

	final IHeartRadioFragment fragment;

	ReloadListRunnable(IHeartRadioFragment iheartradiofragment) {
		fragment = iheartradiofragment;
	}

	@Override
	public final void run() {
		fragment.adapter.setItems(fragment.items);
		fragment.adapter.notifyDataSetChanged();
	}
}
