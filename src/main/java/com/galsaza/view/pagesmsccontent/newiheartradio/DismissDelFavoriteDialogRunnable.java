/*
 * Closes the detail fragment's menu dialog after a favorite was removed, and skips a dialog that
 * is null or already hidden.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DismissDelFavoriteDialogRunnable implements Runnable {
    final DelFavoriteCallback callback;

    @Override
    public final void run() {
        if (callback.fragment.menuDialog != null && callback.fragment.menuDialog.isShowing())
            callback.fragment.menuDialog.dismiss();
    }

    DismissDelFavoriteDialogRunnable(DelFavoriteCallback delfavoritecallback) { super();
        callback = delfavoritecallback;
    }
}
