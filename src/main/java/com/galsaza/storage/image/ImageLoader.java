package com.galsaza.storage.image;

import android.content.Context;

import java.io.File;

/** Access to the images the app has downloaded (the image loader's disk cache). */
public final class ImageLoader {

    final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /** The cached file of the image at url, or null when it was not downloaded. */
    public File getCacheFile(String url) {
        if (url == null) {
            return null;
        }
        File file = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(url);
        return file != null && file.exists() ? file : null;
    }
}
