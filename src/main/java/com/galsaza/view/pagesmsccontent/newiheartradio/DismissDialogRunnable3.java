package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DismissDialogRunnable3 implements Runnable {
	final FavoriteDeleteCallback callback;

	DismissDialogRunnable3(FavoriteDeleteCallback callback) {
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
