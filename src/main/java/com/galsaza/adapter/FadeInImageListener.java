/*
 * Image-loader callback that fades an image in over 500 ms the first time its URI loads, and shows
 * later loads of that URI without animation.
 */
package com.galsaza.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class FadeInImageListener extends SimpleImageLoadingListener 
{ 
    FadeInImageListener() { }

    /**
     * Shared by every instance and synchronized. Entries are only added, one per distinct URI
     * shown.
     */
    static final List<String> loadedUris =  
        Collections.synchronizedList(new LinkedList<String>()); 
 
    @Override 
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) { 
        // A null bitmap records nothing, so that URI can still fade in on a later successful load.
        if (loadedImage == null) {
            return; 
        }
 
        // fade in only the first time an image is shown
        final boolean firstDisplay = !loadedUris.contains(imageUri); 
        if ( firstDisplay ) { 
            FadeInBitmapDisplayer.animate((ImageView) view, 500); 
            loadedUris.add(imageUri); 
        } 
    } 
}
