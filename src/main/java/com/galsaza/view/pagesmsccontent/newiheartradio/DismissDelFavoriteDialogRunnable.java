package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DismissDelFavoriteDialogRunnable implements Runnable {
    final DelFavoriteCallback callback;

    @Override
    public final void run() {
        // The null and showing checks make a late or repeated dismiss do nothing.
        if (callback.fragment.progressDialog != null && callback.fragment.progressDialog.isShowing())
            callback.fragment.progressDialog.dismiss();
    }

    DismissDelFavoriteDialogRunnable(DelFavoriteCallback delfavoritecallback) { super();
        callback = delfavoritecallback;
    }
}
