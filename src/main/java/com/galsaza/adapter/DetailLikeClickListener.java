package com.galsaza.adapter;

import android.view.View;

/**
 * The item like button action listener.
 * 
 */
final class DetailLikeClickListener implements View.OnClickListener {
    /**
     * The owner.
     */
    final RadioDetailAdapter owner;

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
    DetailLikeClickListener(final RadioDetailAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // Passes the row position and the whole list, not the item itself.
        if(this.owner.likeListener != null) {
            this.owner.likeListener.onLikeClick(this.position, this.owner.items);
        }
    }
}
