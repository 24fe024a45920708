/*
 * Posted to the handler to set the heart icon to full or empty.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * The heart: full for a favourite, else empty.
 */
final class FavoriteIconRunnable implements Runnable {
    final PlayControlFragment fragment;
    final boolean favorite;

    FavoriteIconRunnable(PlayControlFragment fragment, boolean favorite) {
        this.fragment = fragment;
        this.favorite = favorite;
    }

    @Override
    public final void run() {
        if (fragment.favoriteButton != null) {
            // The flag is passed on as 1 for a favourite or 0 otherwise. Nothing happens while
            // favoriteButton is null.
            fragment.updateFavoriteIcon(favorite ? 1 : 0);
        }
    }
}
