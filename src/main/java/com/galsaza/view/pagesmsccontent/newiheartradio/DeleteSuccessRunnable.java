package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DeleteSuccessRunnable implements Runnable {
    final DeleteFavoriteStatusListener owner;

    DeleteSuccessRunnable(DeleteFavoriteStatusListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment.optionPopup != null && owner.fragment.optionPopup.isShowing()) {
            owner.fragment.optionPopup.dismiss();
        }
    }
}
