/*
 * Chooses the root folder for local music files, falling back from external to internal app
 * storage.
 */
package com.galsaza.utils;

import android.content.Context;

import java.io.File;

/** Where the app keeps its local music files. */
public final class StoragePaths {

    private StoragePaths() {
    }

    /** The app's external files folder, or its internal files folder when there is no external storage. */
    public static String getRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable; getFilesDir is the
        // app's internal folder.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
