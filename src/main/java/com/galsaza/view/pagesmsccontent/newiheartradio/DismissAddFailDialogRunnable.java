/*
 * Closes the wait dialog after a failed favorite add. It reaches the dialog through the owning
 * FavoriteResultCallback and that callback's fragment.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DismissAddFailDialogRunnable implements Runnable {
	/**
	 * The dialog is looked up through this owner when the task runs, so whatever menuDialog holds
	 * then is the one checked.
	 */
	final FavoriteResultCallback owner;

	DismissAddFailDialogRunnable(FavoriteResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Same guard on the failure path: only an existing, visible wait dialog is dismissed.
		if (this.owner.fragment.menuDialog != null && this.owner.fragment.menuDialog.isShowing()) {
			this.owner.fragment.menuDialog.dismiss();
		}

	}
}
