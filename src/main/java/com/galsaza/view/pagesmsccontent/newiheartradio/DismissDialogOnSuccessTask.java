/*
 * Dismisses the menuDialog of the fragment held by a SearchAddFavoriteListener, and skips the call
 * when the dialog is null or already hidden.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DismissDialogOnSuccessTask implements Runnable {
    final SearchAddFavoriteListener callback;

    DismissDialogOnSuccessTask(SearchAddFavoriteListener callback) {
        this.callback = callback;
    }

    @Override
	public final void run() {
		if ((this.callback.fragment.menuDialog != null)
				&& (this.callback.fragment.menuDialog.isShowing()))
			this.callback.fragment.menuDialog.dismiss();
	}
}
