package com.galsaza.adapter;

import android.view.View;

/**
 * The left like button action listener.
 * 
 */
final class LeftLikeClickListener implements View.OnClickListener {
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
    LeftLikeClickListener(final RadioPairAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // Passes the item's index within its group along with that group's list. For example,
        // favorite row 1 gives index 2. Does nothing if no like listener is set.
        if(this.owner.listener != null) {
            if(this.position >= 0 && this.position < owner.favoriteCount) {
                this.owner.listener.onLikeClick(this.position * 2, this.owner.favorites);
            } else if(this.position >= this.owner.favoriteCount && this.position < owner.recomputeCounts()) {
                this.owner.listener.onLikeClick((this.position - this.owner.favoriteCount) * 2, this.owner.recents);
            }
        }
    }
}
