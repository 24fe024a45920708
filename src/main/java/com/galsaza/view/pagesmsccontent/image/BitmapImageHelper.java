/*
 * Null-tolerant helper that puts a bitmap into an image view.
 */
package com.galsaza.view.pagesmsccontent.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Shows a loaded bitmap in an image view. */
public final class BitmapImageHelper {

    private BitmapImageHelper() {
    }

    public static void showBitmap(ImageView view, Bitmap bitmap) {
        // If either argument is null nothing happens, and the view keeps whatever it showed
        // before.
        if (view != null && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
