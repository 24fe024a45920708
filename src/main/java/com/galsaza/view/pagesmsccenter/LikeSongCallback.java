package com.galsaza.view.pagesmsccenter;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.http.TextResponseHandler;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.RadioItem;

/**
 * Answer to the like_song request: the progress dialog closes; on success the playing radio
 * track is marked liked and the heart shows it.
 */
final class LikeSongCallback extends TextResponseHandler {
    final PlayControlFragment fragment;

    LikeSongCallback(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(String response) {
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        IHeartAccount info = PlayControlFragment.currentDeviceInfo();
        if (info != null && info.albumInfo instanceof RadioItem) {
            ((RadioItem) info.albumInfo).isFavorite = "1";
        }
        WAApplication.instance.showToast(fragment.getActivity(), WAApplication.instance.getString(R.string.collect_msc_ok));
        if (fragment.favoriteButton != null) {
            fragment.updateFavoriteIcon(1);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        WAApplication.instance.showToast(fragment.getActivity(), WAApplication.instance.getString(R.string.collect_msc_fail));
    }
}
