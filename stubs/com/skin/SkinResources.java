/*
 * Stands in for the outside skin library (com.skin), which no registry serves: drawables of the
 * current skin looked up by name. The skin in use is the app's own resource package; a name the
 * skin lacks gives null (the callers keep their layout's drawable then). Written from the app's
 * callers.
 */
package com.skin;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class SkinResources {
    protected SkinResources() {
    }

    /** The drawable named {@code name} in the current skin, or null when it has none. */
    public static Drawable getDrawable(String name) {
        Application app = ActivityThread.currentApplication();
        if (app == null || name == null) {
            return null;
        }
        Resources resources = app.getResources();
        int id = resources.getIdentifier(name, "drawable", app.getPackageName());
        if (id == 0) {
            return null;
        }
        return resources.getDrawable(id, app.getTheme());
    }
}
