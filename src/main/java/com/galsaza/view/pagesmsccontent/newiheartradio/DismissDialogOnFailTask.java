/*
 * Dismisses the menuDialog of the fragment held by a SearchAddFavoriteListener, but only when the
 * dialog exists and is showing.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DismissDialogOnFailTask implements Runnable {
    final SearchAddFavoriteListener callback;

    DismissDialogOnFailTask(SearchAddFavoriteListener callback) {
        this.callback = callback;
    }

    @Override
	public final void run() {
		if ((this.callback.fragment.menuDialog != null)
				&& (this.callback.fragment.menuDialog.isShowing()))
			this.callback.fragment.menuDialog.dismiss();
	}
}
