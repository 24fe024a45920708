/*
 * Base for adapters that show cover art. Each instance gets the shared image loader, a fade-in
 * loading listener, and display options. The options show the default album drawable while
 * loading, for an empty URI and on failure, cache in memory and on disk, and honour EXIF
 * orientation.
 */
package com.galsaza.adapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galsaza.Soniq.R;
import android.widget.BaseAdapter;

public abstract class AbstractImageAdapter extends BaseAdapter {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected ImageLoadingListener loadingListener = new FadeInImageListener();
    protected DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.global_album_default)
            .showImageForEmptyUri(R.drawable.global_album_default)
            .showImageOnFail(R.drawable.global_album_default)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .considerExifParams(true)
            .build();
    /**
     * Set through setListener; stays null until then.
     */
    OnLikeClickListener listener;

    public final void setListener(OnLikeClickListener listener) {
        this.listener = listener;
    }

    public final ImageLoader getImageLoader() {
        return imageLoader;
    }
}
