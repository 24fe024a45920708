/*
 * Receives the outcome of one image load for a view: a placeholder resource on failure, or the
 * decoded bitmap.
 */
package com.galsaza.service.storage;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Result of DataHandler.displayImage. */
public interface ImageLoadCallback {
    void onLoadFailed(ImageView view, int placeholderRes);

    void onLoaded(ImageView view, Bitmap bitmap);
}
