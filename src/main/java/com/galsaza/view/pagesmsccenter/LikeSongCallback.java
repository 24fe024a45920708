/*
 * Handles the answer to a like or unlike request for a radio track. Both outcomes close the
 * progress dialog and show a toast. A success also writes the new state into the current track's
 * RadioItem and sets the heart icon.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.http.TextResponseHandler;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.RadioItem;

/**
 * Answer to the like_song request (unlike_song: UnlikeSongCallback): the progress dialog closes;
 * on success the playing radio track is marked liked (or not) and the heart shows it.
 */
class LikeSongCallback extends TextResponseHandler {
    final PlayControlFragment fragment;
    final boolean liked;

    LikeSongCallback(PlayControlFragment fragment) {
        // With no flag given, the callback reports a like.
        this(fragment, true);
    }

    LikeSongCallback(PlayControlFragment fragment, boolean liked) {
        this.fragment = fragment;
        this.liked = liked;
    }

    @Override
    public final void onSuccess(String response) {
        // Called on both outcomes, so the progress dialog never stays open after an answer.
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        IHeartAccount info = PlayControlFragment.currentDeviceInfo();
        // Looks up the current device info when the answer arrives and updates it only if the item
        // is a RadioItem. These "1" and "0" values are what ControlClickListener reads on the next
        // click.
        if (info != null && info.albumInfo instanceof RadioItem) {
            ((RadioItem) info.albumInfo).isFavorite = liked ? "1" : "0";
        }
        WAApplication.instance.showToast(fragment.getActivity(), WAApplication.instance.getString(liked ? R.string.collect_msc_ok : R.string.collect_msc_none));
        if (fragment.favoriteButton != null) {
            fragment.updateFavoriteIcon(liked ? 1 : 0);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        // On failure the stored state and the heart are left as they were.
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        WAApplication.instance.showToast(fragment.getActivity(), WAApplication.instance.getString(R.string.collect_msc_fail));
    }
}
