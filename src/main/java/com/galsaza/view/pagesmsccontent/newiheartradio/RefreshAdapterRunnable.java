/*
 * Pushes the fragment's current items list into its adapter and tells the adapter to redraw.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class RefreshAdapterRunnable implements Runnable {

	final IHeartRadioFragment fragment;

	RefreshAdapterRunnable(IHeartRadioFragment iheartradiofragment) {
		fragment = iheartradiofragment;
	}

	@Override
	public final void run() {
		fragment.adapter.setItems(fragment.items);
		fragment.adapter.notifyDataSetChanged();
	}
}
