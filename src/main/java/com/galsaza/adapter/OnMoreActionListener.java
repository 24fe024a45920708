/*
 * Callback for a more-button click that carries no position or item.
 */
package com.galsaza.adapter;

public interface OnMoreActionListener {
    void onMoreClick();
}
