/*
 * Closes the fragment's station menu dialog after deleting a favorite fails, posted through the
 * fragment's handler so it runs later.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DeleteFailRunnable implements Runnable {
    final DeleteFavoriteStatusListener owner;

    DeleteFailRunnable(DeleteFavoriteStatusListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment.menuDialog != null && owner.fragment.menuDialog.isShowing()) {
            owner.fragment.menuDialog.dismiss();
        }
    }
}
