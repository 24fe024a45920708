/*
 * The reply to the unlike request runs LikeSongCallback's handling with false for the liked state.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * Answer to the unlike_song request: as LikeSongCallback, the playing radio track is marked
 * unliked and the heart shows it.
 */
final class UnlikeSongCallback extends LikeSongCallback {

    UnlikeSongCallback(PlayControlFragment fragment) {
        super(fragment, false);
    }
}
