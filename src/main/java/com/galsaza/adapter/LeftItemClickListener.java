package com.galsaza.adapter;

import android.view.View;

/**
 * The click listener for the left item of a row.
 * 
 */
final class LeftItemClickListener implements View.OnClickListener {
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
    LeftItemClickListener(final RadioPairAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // Looks the item up when clicked, using the row position kept at bind time. With 2
        // favorite rows, row 3 gives recent 2.
        if(this.owner.itemListener != null) {
            if(this.position >= 0 && this.position < owner.favoriteCount) {
                this.owner.itemListener.onItemSelected(this.owner.favorites.get(this.position * 2));
            } else if(this.position >= this.owner.favoriteCount && this.position < owner.recomputeCounts()) {
                this.owner.itemListener.onItemSelected(this.owner.recents.get((this.position - this.owner.favoriteCount) * 2));
            }
        }
    }
}
