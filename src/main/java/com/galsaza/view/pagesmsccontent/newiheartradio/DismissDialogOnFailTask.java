package com.galsaza.view.pagesmsccontent.newiheartradio;

/**
 * Closes the fragment's dialog after the failure toast.
 */
final class DismissDialogOnFailTask implements Runnable {
    final AddFavoriteCallback3 callback;

    DismissDialogOnFailTask(AddFavoriteCallback3 callback) {
        this.callback = callback;
    }

    @Override
	public final void run() {
		// Same guard as the success path: dismiss is called only on a showing dialog.
		if ((this.callback.fragment.menuDialog != null)
				&& (this.callback.fragment.menuDialog.isShowing()))
			this.callback.fragment.menuDialog.dismiss();
	}
}
