package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DismissAddFavoriteDialogRunnable implements Runnable {
    final AddFavoriteCallback callback;

    @Override
    public final void run() {
        // The null and showing checks make a late or repeated dismiss do nothing.
        if (callback.fragment.progressDialog != null && callback.fragment.progressDialog.isShowing())
            callback.fragment.progressDialog.dismiss();
    }

    DismissAddFavoriteDialogRunnable(AddFavoriteCallback addfavoritecallback) { super();
        callback = addfavoritecallback;
    }
}
