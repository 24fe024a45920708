/*
 * Closes the fragment's station menu dialog after adding a favorite fails. It is posted to the
 * fragment's handler, so the dismissal runs later on that handler.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class AddFavoriteFailRunnable implements Runnable {
    final AddFavoriteResponseHandler owner;

    AddFavoriteFailRunnable(AddFavoriteResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment.menuDialog != null && owner.fragment.menuDialog.isShowing()) {
            owner.fragment.menuDialog.dismiss();
        }
    }
}
