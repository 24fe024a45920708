/*
 * Owns one LastPlayedDao, made in the constructor, and hands each played track straight to it.
 */
package com.galsaza.storage.media;

import com.galsaza.model.DeviceBase;
import com.galsaza.storage.LastPlayedDao;

/** Keeps the history of played tracks (tb_last_played). */
public final class MediaHelper {

    final LastPlayedDao lastPlayed;

    public MediaHelper() {
        this.lastPlayed = new LastPlayedDao();
    }

    /** Records that the track was played now. */
    public void recordPlayed(DeviceBase track) {
        this.lastPlayed.recordPlayed(track);
    }
}
