/*
 * Closes the fragment's station menu dialog once a favorite has been deleted, posted through the
 * fragment's handler.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DeleteSuccessRunnable implements Runnable {
    final DeleteFavoriteStatusListener owner;

    DeleteSuccessRunnable(DeleteFavoriteStatusListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment.menuDialog != null && owner.fragment.menuDialog.isShowing()) {
            owner.fragment.menuDialog.dismiss();
        }
    }
}
