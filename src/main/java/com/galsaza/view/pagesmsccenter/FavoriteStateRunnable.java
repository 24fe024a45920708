/*
 * Posted with the result of a track favourite check or change. It enables the heart again and sets
 * its icon.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * The result of a track favourite check or change: the heart, usable again.
 */
final class FavoriteStateRunnable implements Runnable {
    final PlayControlFragment fragment;
    final boolean favorite;

    FavoriteStateRunnable(PlayControlFragment fragment, boolean favorite) {
        this.fragment = fragment;
        this.favorite = favorite;
    }

    @Override
    public final void run() {
        if (fragment.favoriteButton != null) {
            // Turns the button back on, so it can be pressed again once the answer is in.
            fragment.favoriteButton.setEnabled(true);
            fragment.updateFavoriteIcon(favorite ? 1 : 0);
        }
    }
}
