package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DeleteFailRunnable implements Runnable {
    final DeleteFavoriteStatusListener owner;

    DeleteFailRunnable(DeleteFavoriteStatusListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment.optionPopup != null && owner.fragment.optionPopup.isShowing()) {
            owner.fragment.optionPopup.dismiss();
        }
    }
}
