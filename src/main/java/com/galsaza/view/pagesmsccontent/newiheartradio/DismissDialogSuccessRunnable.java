/*
 * Posted after a favorite delete succeeds. It closes the fragment's menuDialog, reached through
 * the FavoriteDeleteCallback, which is read at run time rather than at post time.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DismissDialogSuccessRunnable implements Runnable {
	final FavoriteDeleteCallback callback;

	DismissDialogSuccessRunnable(FavoriteDeleteCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		// Dismisses only a delete dialog that exists and is still showing.
		if (callback.fragment.menuDialog != null &&
				callback.fragment.menuDialog.isShowing()) {
			callback.fragment.menuDialog.dismiss();
		}
	}
}
