package com.galsaza.adapter;

import android.view.View;

/**
 * The icon click listener for an item on the radio details list.
 * 
 */
final class DetailItemClickListener implements View.OnClickListener {
    /**
     * The owner.
     */
    final RadioDetailAdapter owner;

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
    DetailItemClickListener(final RadioDetailAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // Reads the item from the current list when clicked, at the position kept at bind time.
        if(this.owner.itemListener != null) {
            this.owner.itemListener.onItemClick(this.owner.items.get(this.position));
        }
    }
}
