/*
 * Dispatches every click on the now-playing screen by comparing the clicked view with the
 * fragment's view fields. Transport and loop-mode clicks share a 500 ms throttle kept in the
 * fragment's lastActionTime. Transport commands go to the application's PlayController. Loop mode
 * and the heart branch on the playing source. Close buttons hide the content pages' now-playing
 * view through ContentHelper.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;

import com.galsaza.app.WAApplication;
import com.galsaza.dlna.PlayController;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.RadioItem;
import com.galsaza.view.pagesmsccontent.ContentHelper;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.teleal.cling.support.util.SourceChecks;

/**
 * The clicks of the now-playing screen: transport (play/pause, next, previous; one command per
 * 500 ms), loop mode, the volume box (header), the favourite heart, the more bar and closing the
 * screen.
 */
final class ControlClickListener implements View.OnClickListener {
    final PlayControlFragment fragment;

    ControlClickListener(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The throttle covers only play, next, previous and loop mode. A click at 1000 ms sets
        // lastActionTime to 1000, a click at 1400 is dropped without moving that time (400 < 500),
        // and a click at 1500 goes through. Volume, heart and close clicks are never throttled.
        if (v == fragment.playButton || v == fragment.nextButton || v == fragment.prevButton || v == fragment.songModeButton) {
            long now = System.currentTimeMillis();
            if (now - fragment.lastActionTime < 500L) {
                return;
            }
            fragment.lastActionTime = now;
        }
        // Read once for every click, although only play and the heart use it.
        IHeartAccount info = PlayControlFragment.currentDeviceInfo();
        if (v == fragment.playButton) {
            PlayController controller = WAApplication.instance.getPlayController();
            if (info == null || controller == null) {
                return;
            }
            // Only the exact state "PLAYING" pauses. Any other state, whether paused, stopped or
            // something else, sends play.
            if (info.getPlayStatus().equals("PLAYING")) {
                controller.pause();
            } else {
                controller.play();
            }
        } else if (v == fragment.nextButton) {
            PlayController controller = WAApplication.instance.getPlayController();
            if (controller != null) {
                controller.next();
            }
        } else if (v == fragment.prevButton) {
            PlayController controller = WAApplication.instance.getPlayController();
            if (controller != null) {
                controller.previous();
            }
        } else if (v == fragment.songModeButton) {
            // The same isSpotifySource test picks applyExtendedLoopMode or applyLoopMode in
            // StatusReceiver, so the mode a click steps through matches the mode the screen shows.
            if (PlayControlFragment.isSpotifySource()) {
                fragment.nextPlayMode();
            } else {
                fragment.cycleLoopMode();
            }
        } else if (v == fragment.headerBox || v == fragment.channelBar) {
            // Both the header and the channel bar open or close the volume box.
            PlayControlFragment.toggleVolumeBox(fragment);
        } else if (v == fragment.favoriteButton) {
            if (info != null) {
                clickFavorite(info);
            }
        } else if (v == fragment.moreButton) {
            // The more button toggles the bar, and a tap on the bar itself always hides it.
            fragment.moreBar.setVisibility(fragment.moreBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v == fragment.moreBar) {
            fragment.moreBar.setVisibility(View.GONE);
        } else if (v == fragment.backButton || v == fragment.backImage || v == fragment.collapseButton) {
            // The back and collapse buttons also hide the volume box before closing. The song-list
            // button closes without hiding it.
            fragment.hideHeader();
            closePlayView();
        } else if (v == fragment.songListButton) {
            closePlayView();
        }
    }

    /** The now-playing view closes over the content pages. */
    private void closePlayView() {
        // Has an effect only when the fragment is hosted by MusicContentPagersActivity. In any
        // other host the click does nothing.
        if (fragment.getActivity() instanceof MusicContentPagersActivity) {
            ContentHelper.setNowPlayingVisible((MusicContentPagersActivity) fragment.getActivity(), false);
        }
    }

    /** The heart, by the playing source (the same choice refreshPlayback makes for its icon). */
    private void clickFavorite(IHeartAccount info) {
        // The source string decides the action. iHeartRadio is matched exactly, and the other
        // sources are matched through SourceChecks in this order; the first match wins.
        String trackSource = info.getTrackSource();
        DeviceBase albumInfo = info.albumInfo;
        if (trackSource.equals("iHeartRadio")) {
            // The true flag marks this as a click, so the iHeartRadio path may add the station or
            // ask before removing it, not just redraw the heart.
            PlayControlFragment.applyFavoriteState(fragment, true);
        } else if (SourceChecks.isDouban(trackSource)) {
            if (albumInfo instanceof RadioItem) {
                RadioItem radioItem = (RadioItem) albumInfo;
                // Only "1" after trimming counts as liked and leads to an unlike; any other value
                // likes the track. LikeSongCallback writes "1" or "0" back after an answer.
                if (radioItem.isFavorite.trim().equals("1")) {
                    PlayControlFragment.unlikeSong(fragment, radioItem);
                } else {
                    PlayControlFragment.likeSong(fragment, radioItem);
                }
            }
        } else if (SourceChecks.isTidal(trackSource)) {
            // Tidal checks the favourite state by track id.
            PlayControlFragment.checkTrackFavorite(fragment, albumInfo.trackId);
        } else if (SourceChecks.isTuneIn(trackSource)) {
            // Copies the current album art URI onto albumInfo before it is handed on. The default
            // branch does the same.
            albumInfo.albumArtUri = info.getAlbumArtUri();
            PlayControlFragment.toggleStationFavorite(fragment, albumInfo);
        } else {
            albumInfo.albumArtUri = info.getAlbumArtUri();
            PlayControlFragment.toggleFavorite(fragment, albumInfo);
        }
    }
}
