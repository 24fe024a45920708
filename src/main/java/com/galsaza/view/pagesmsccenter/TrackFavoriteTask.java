/*
 * Decides the heart for the playing track by asking favoriteHelper whether it is a favourite. A
 * plain refresh only posts that state. A click hands over to PlayControlFragment's
 * removeTrackFavorite or addTrackFavorite with the same id. Every step first calls playingTrack,
 * so a step that arrives after the track has changed does nothing.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.DeviceBase;
import com.galsaza.model.IHeartAccount;

/**
 * Whether the playing track (by its numeric id) is a favourite. clicked = false only shows it on the
 * heart; clicked = true (the heart was clicked) adds or removes it.
 */
final class TrackFavoriteTask implements Runnable {
    final PlayControlFragment fragment;
    /**
     * True when the heart was clicked, false for a display refresh.
     */
    final boolean clicked;
    final long trackId;

    TrackFavoriteTask(PlayControlFragment fragment, boolean clicked, long trackId) {
        this.fragment = fragment;
        this.clicked = clicked;
        this.trackId = trackId;
    }

    @Override
    public final void run() {
        DeviceBase track = playingTrack(trackId);
        if (track == null) {
            // another track plays now: its own refresh shows its heart
            return;
        }
        // The current state decides the action on a click: a favourite is removed, anything else
        // is added.
        boolean favorite = fragment.favoriteHelper.isFavorite(track);
        if (!clicked) {
            // The heart is only posted on a refresh; on a click it is posted by the add or remove
            // path.
            PlayControlFragment.postFavoriteState(fragment, favorite);
        } else if (favorite) {
            PlayControlFragment.removeTrackFavorite(fragment, trackId);
        } else {
            PlayControlFragment.addTrackFavorite(fragment, trackId);
        }
    }

    /** The playing track when it is the one of this id, else null. */
    static DeviceBase playingTrack(long trackId) {
        // Compares the id with currentDeviceInfo().albumInfo.trackId; a missing info or albumInfo
        // gives null as well. With id 7 and 7 playing it returns that albumInfo; with 8 playing it
        // returns null.
        IHeartAccount info = PlayControlFragment.currentDeviceInfo();
        if (info == null || info.albumInfo == null || info.albumInfo.trackId != trackId) {
            return null;
        }
        return info.albumInfo;
    }
}
