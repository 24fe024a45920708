package com.galsaza.adapter;

import android.view.View;

/**
 * The right like button action listener.
 * 
 */
final class RightLikeClickListener implements View.OnClickListener {
    /**
     * The owner.
     */
    final RadioPairAdapter owner;

    /**
     * The position of this view.
     */
    final int position;

    /**
     * @param owner
     *            The outer class object.
     * @param position
     *            The position of this view.
     */
    RightLikeClickListener(final RadioPairAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // Same as the left button but with index + 1. For example, favorite row 1 gives index 3.
        if(this.owner.listener != null) {
            if(this.position >= 0 && this.position < owner.favoriteCount) {
                this.owner.listener.onLikeClick(this.position * 2 + 1, this.owner.favorites);
            } else if(this.position >= this.owner.favoriteCount && this.position < owner.recomputeCounts()) {
                this.owner.listener.onLikeClick((this.position - this.owner.favoriteCount) * 2 + 1, this.owner.recents);
            }
        }
    }
}
