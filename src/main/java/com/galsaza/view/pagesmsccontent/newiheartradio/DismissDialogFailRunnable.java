package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DismissDialogFailRunnable implements Runnable {
	final FavoriteDeleteCallback callback;

	DismissDialogFailRunnable(FavoriteDeleteCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		// Failure-path twin of DismissDialogSuccessRunnable; an absent or hidden dialog is left alone.
		if (callback.fragment.menuDialog != null &&
				callback.fragment.menuDialog.isShowing()) {
			callback.fragment.menuDialog.dismiss();
		}
	}
}
