/*
 * Closes the my stations menu dialog after a removal failed; a null dialog or one that is not
 * showing is left alone.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DismissDelFailDialogRunnable implements Runnable {
    final DelFavoriteListCallback callback;

    @Override
    public final void run() {
        if (callback.owner.menuDialog != null && callback.owner.menuDialog.isShowing())
            callback.owner.menuDialog.dismiss();
    }

    DismissDelFailDialogRunnable(DelFavoriteListCallback delfavoritelistcallback) { super();
        callback = delfavoritelistcallback;
    }
}
