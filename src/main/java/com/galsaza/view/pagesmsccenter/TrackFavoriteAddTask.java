/*
 * Adds the playing track to the local favourites and then shows a filled heart. The id is checked
 * again here against what plays now, so a track that changed in the meantime is left as it is.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.DeviceBase;

/**
 * Adds the playing track (by its numeric id) to the local favourites; the heart fills.
 */
final class TrackFavoriteAddTask implements Runnable {
    final PlayControlFragment fragment;
    final long trackId;

    TrackFavoriteAddTask(PlayControlFragment fragment, long trackId) {
        this.fragment = fragment;
        this.trackId = trackId;
    }

    @Override
    public final void run() {
        // Returns null unless the current track still has this id.
        DeviceBase track = TrackFavoriteTask.playingTrack(trackId);
        if (track == null) {
            // another track plays now: its own refresh shows its heart
            return;
        }
        // The second argument is passed to addFavorite as it stands.
        fragment.favoriteHelper.addFavorite(track, "@Favorite5_@_2_@_0Default");
        // Posts the filled-heart state only after the add call returns.
        PlayControlFragment.postFavoriteState(fragment, true);
    }
}
