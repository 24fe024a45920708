/*
 * Picks a BitmapFactory sample size from a bounds-only decode, so that the following full decode
 * reads a smaller bitmap.
 */
package com.galsaza.storage.image;

import android.graphics.BitmapFactory;

/** Bitmap decoding helpers. */
public final class DataHandler {

    private DataHandler() {
    }

    /**
     * The largest power-of-two sample size that keeps the decoded image at least reqWidth x
     * reqHeight (options holds the image's bounds, read with inJustDecodeBounds).
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image no larger than the request on either side keeps size 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Halves are tested so the result stays at least the requested size. Example: a
            // 4000x3000 image for 500x500 gives halves 2000x1500. Sizes 1 and 2 pass, and at 4 the
            // height fails (375 < 500). The method returns 4 and the decode is 1000x750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
