/*
 * Maps an image URL to its file in Universal Image Loader's disk cache.
 */
package com.galsaza.storage.image;

import android.content.Context;

import java.io.File;

/** Access to the images the app has downloaded (the image loader's disk cache). */
public final class ImageLoader {

    final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /** The cache's file for the image at url, whether or not it was downloaded yet (the caller checks exists()). */
    public File getCacheFile(String url) {
        // A null URL gives null instead of a file.
        if (url == null) {
            return null;
        }
        // Fully qualified because this class has the same simple name as the library's
        // ImageLoader.
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(url);
    }
}
