/*
 * Closes the wait dialog after a successful favorite add. It reaches the fragment's menuDialog
 * through the owning FavoriteResultCallback when the task runs, not when it is posted.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DismissAddSuccessDialogRunnable implements Runnable {
	final FavoriteResultCallback owner;

	DismissAddSuccessDialogRunnable(FavoriteResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Dismisses the wait dialog only when it exists and is still showing.
		if (this.owner.fragment.menuDialog != null && this.owner.fragment.menuDialog.isShowing()) {
			this.owner.fragment.menuDialog.dismiss();
		}

	}
}
