/*
 * Removes the playing track from the local favourites and then shows an empty heart. Like the add
 * task, it first checks that the id still matches the current track.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.DeviceBase;

/**
 * Removes the playing track (by its numeric id) from the local favourites; the heart empties.
 */
final class TrackFavoriteRemoveTask implements Runnable {
    final PlayControlFragment fragment;
    final long trackId;

    TrackFavoriteRemoveTask(PlayControlFragment fragment, long trackId) {
        this.fragment = fragment;
        this.trackId = trackId;
    }

    @Override
    public final void run() {
        // Null when the track with this id no longer plays, for example when id 42 was queued but
        // 43 plays now.
        DeviceBase track = TrackFavoriteTask.playingTrack(trackId);
        if (track == null) {
            // another track plays now: its own refresh shows its heart
            return;
        }
        fragment.favoriteHelper.removeFavorite(track);
        // Posts the empty-heart state only after removeFavorite returns.
        PlayControlFragment.postFavoriteState(fragment, false);
    }
}
