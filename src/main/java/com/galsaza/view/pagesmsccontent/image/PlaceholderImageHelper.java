/*
 * Null-tolerant helper that sets a placeholder drawable on an image view.
 */
package com.galsaza.view.pagesmsccontent.image;

import android.app.Activity;
import android.widget.ImageView;

/** Shows the placeholder picture in an image view whose image could not be loaded. */
public final class PlaceholderImageHelper {

    private PlaceholderImageHelper() {
    }

    public static void showPlaceholder(ImageView view, Activity activity, int placeholderRes) {
        // A resource id of 0 means "no placeholder" and leaves the view as it is; the activity is
        // only checked, not used.
        if (view != null && activity != null && placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
    }
}
