/*
 * Posted to the handler after a successful favorite add; it closes the fragment's menu dialog only
 * if one exists and is showing.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DismissDialogRunnable implements Runnable {

	final FavoriteAddCallbackImpl callback;

	DismissDialogRunnable(FavoriteAddCallbackImpl favoriteaddcallbackimpl) {
		callback = favoriteaddcallbackimpl;
	}

	@Override
	public final void run() {
		if ((callback.fragment.menuDialog != null)
				&& (callback.fragment.menuDialog.isShowing()))
			callback.fragment.menuDialog.dismiss();
	}
}
