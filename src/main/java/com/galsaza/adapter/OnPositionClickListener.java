/*
 * Reports a clicked row by position; SongSearchAdapter fires it through RowClickListener.
 */
package com.galsaza.adapter;

public interface OnPositionClickListener {
    void onPositionClick(int position);
}
