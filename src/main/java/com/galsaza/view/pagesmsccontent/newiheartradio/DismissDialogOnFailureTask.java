/*
 * Posted by AddFavoriteTextCallback.onFailure to the fragment's handler. It dismisses menuDialog
 * only if the dialog exists and is showing.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DismissDialogOnFailureTask implements Runnable {
    final AddFavoriteTextCallback callback;

    DismissDialogOnFailureTask(AddFavoriteTextCallback callback) {
        this.callback = callback;
    }

    @Override
	public final void run() {
		if ((this.callback.fragment.menuDialog != null)
				&& (this.callback.fragment.menuDialog.isShowing()))
			this.callback.fragment.menuDialog.dismiss();
	}
}
