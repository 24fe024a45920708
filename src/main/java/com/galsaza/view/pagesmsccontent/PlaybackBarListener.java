/*
 * Click listener for the playback bar; a play action opens the now-playing view of the pager
 * activity.
 */
package com.galsaza.view.pagesmsccontent;

/**
 * The bottom bar's click listener: the bar itself opens the now-playing view.
 */
final class PlaybackBarListener extends PlayerButtonListener {

    PlaybackBarListener(PlaybackControls owner) {
        super(owner);
    }

    @Override
    public void onPlayAction() {
        // Any other host activity gets no reaction, since setNowPlayingVisible takes a
        // MusicContentPagersActivity.
        if (owner.activity instanceof MusicContentPagersActivity) {
            ContentHelper.setNowPlayingVisible((MusicContentPagersActivity) owner.activity, true);
        }
    }
}
