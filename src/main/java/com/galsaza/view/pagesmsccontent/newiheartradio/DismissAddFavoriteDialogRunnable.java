/*
 * Closes the detail fragment's menu dialog after a favorite was added; the null and isShowing
 * checks make it do nothing when the dialog was never built or is already gone.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DismissAddFavoriteDialogRunnable implements Runnable {
    final AddFavoriteCallback callback;

    @Override
    public final void run() {
        if (callback.fragment.menuDialog != null && callback.fragment.menuDialog.isShowing())
            callback.fragment.menuDialog.dismiss();
    }

    DismissAddFavoriteDialogRunnable(AddFavoriteCallback addfavoritecallback) { super();
        callback = addfavoritecallback;
    }
}
