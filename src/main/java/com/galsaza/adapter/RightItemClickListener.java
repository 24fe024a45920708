package com.galsaza.adapter;

import android.view.View;

/**
 * The click listener for the right item of a row.
 * 
 */
final class RightItemClickListener implements View.OnClickListener {
    /**
     * The owner.
     */
    final RadioPairAdapter owner;

    /**
     * The position for this item.
     */
    final int position;

    /**
     * @param owner
     *            The outer class object.
     * @param position
     *            The position for this item.
     */
    RightItemClickListener(final RadioPairAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // Picks the odd index of the row's pair. With 2 favorite rows, row 2 gives recent 1.
        if(this.owner.itemListener != null) {
            if(this.position >= 0 && this.position < owner.favoriteCount) {
                this.owner.itemListener.onItemSelected(this.owner.favorites.get(this.position * 2 + 1));
            } else if(this.position >= this.owner.favoriteCount && this.position < owner.recomputeCounts()) {
                this.owner.itemListener.onItemSelected(this.owner.recents.get((this.position - this.owner.favoriteCount) * 2 + 1));
            }
        }
    }
}
