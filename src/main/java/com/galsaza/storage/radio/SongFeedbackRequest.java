/*
 * Sends a like or dislike as an HTTP request to the current speaker's httpapi.asp, with the result
 * going to the given handler.
 */
package com.galsaza.storage.radio;

import com.galsaza.app.WAApplication;
import com.galsaza.http.HttpRequest;
import com.galsaza.http.TextResponseHandler;
import com.galsaza.model.AppPlayState;

/** Tells the current speaker's radio that the user likes or dislikes a song ("like_song" / "unlike_song"). */
public final class SongFeedbackRequest {

    public void send(String songId, String action, TextResponseHandler handler) {
        AppPlayState state = WAApplication.instance.playState;
        // With no speaker, the handler fails at once and no request is made.
        if (state == null) {
            handler.onFailure(new IllegalStateException("no speaker"));
            return;
        }
        // Action and songId are joined by a colon, e.g. like_song with song 42 sends
        // command=like_song:42 to the speaker's IP.
        HttpRequest.fetch(String.format("http://%s/httpapi.asp?command=%s:%s", state.ip, action, songId), handler);
    }
}
