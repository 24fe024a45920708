/*
 * Asks the image loader for bitmaps at a set size and hands each result, or the placeholder id, to
 * a caller's callback for a given ImageView. Each new handler is added to a static list and
 * remembers the views it was asked for, so cancel, cancelAll and release can stop their tasks.
 * release also empties that list and the loader's memory cache.
 */
package com.galsaza.service.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads images from URLs into ImageViews (through the app's image loader), at the size set with
 * setImageSize; the callback gets the bitmap or, on failure, the placeholder resource.
 */
public class DataHandler {

    /**
     * Guarded by synchronizing on itself; handlers leave it only through release.
     */
    private static final List<DataHandler> handlers = new ArrayList<DataHandler>();

    final Context context;
    /**
     * Null until setImageSize runs, and passed to the loader as it stands.
     */
    ImageSize size;
    final List<ImageView> views = new ArrayList<ImageView>();

    public DataHandler(Context context) {
        this.context = context;
        synchronized (handlers) {
            handlers.add(this);
        }
    }

    public void setImageSize(int width, int height) {
        this.size = new ImageSize(width, height);
    }

    public void displayImage(String url, final ImageView view, final int placeholderRes, final ImageLoadCallback callback) {
        // Recorded so that cancel can reach the view later.
        views.add(view);
        ImageLoader.getInstance().loadImage(url, size, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
                // The callback gets the view passed in here, not the listener's view argument.
                callback.onLoaded(view, bitmap);
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                callback.onLoadFailed(view, placeholderRes);
            }
        });
    }

    /** Stops the loads of this handler's views. */
    public void cancel() {
        for (ImageView view : views) {
            ImageLoader.getInstance().cancelDisplayTask(view);
        }
        // Cleared so a later cancel does not repeat the calls.
        views.clear();
    }

    /** Stops the loads of every handler. */
    public static void cancelAll() {
        synchronized (handlers) {
            for (DataHandler handler : handlers) {
                handler.cancel();
            }
        }
    }

    /** Stops every load and forgets the handlers and the images kept in memory. */
    public static void release() {
        synchronized (handlers) {
            for (DataHandler handler : handlers) {
                handler.cancel();
            }
            handlers.clear();
        }
        ImageLoader.getInstance().clearMemoryCache();
    }
}
