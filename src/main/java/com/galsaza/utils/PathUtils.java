/*
 * Joins a stored relative path to a root folder, putting exactly one separator between them.
 */
package com.galsaza.utils;

import java.io.File;

/** Path helpers. */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * A stored path made absolute against root: a path that is already absolute, or a URI with a
     * scheme (http://, file://), is returned as it is.
     */
    public static String toAbsolutePath(String root, String path) {
        // Null and empty paths are also returned unchanged.
        if (path == null || path.length() == 0 || path.startsWith(File.separator) || path.contains("://")) {
            return path;
        }
        // Example: root /data/files with music/a.mp3 gives /data/files/music/a.mp3, and a root
        // ending in / gets no second separator.
        if (root.endsWith(File.separator)) {
            return root + path;
        }
        return root + File.separator + path;
    }
}
