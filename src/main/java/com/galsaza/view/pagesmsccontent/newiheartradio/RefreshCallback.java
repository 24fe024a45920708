/*
 * Receives the song adapter's more-action click and calls IHeartRadioAlbumFragment.doNothing,
 * whose body is empty.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.adapter.OnMoreActionListener;

final class RefreshCallback implements OnMoreActionListener {
    final IHeartRadioAlbumFragment owner;

    RefreshCallback(IHeartRadioAlbumFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onMoreClick() {
        IHeartRadioAlbumFragment.doNothing();
    }

}
