/*
 * Turns a tap on a grid item into playback. The tapped item is read from the fragment's item list
 * by position. For non-live stations, a saved user with explicit content switched off gets a
 * warning dialog instead. Otherwise a station that is already playing only reopens the now-playing
 * view, a link item is opened through the handler, and artist or live items build a queue header
 * with a one-item list, start playback and show the now-playing view with a spinner.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.galsaza.Soniq.R;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.app.WAApplication;
import com.galsaza.dlna.PlaybackManager;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.livestream.LiveStreamItem;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;

import java.util.Arrays;

final class ForYouItemClickListener implements AdapterView.OnItemClickListener {
    final IHeartRadioFragment fragment;

    ForYouItemClickListener(IHeartRadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the fragment's items list directly, so that list must line up with what
        // the grid shows; items that are not LiveStreamItem are ignored.
        BaseItem mediaItem = fragment.items.get(position);
        if (mediaItem == null)
            return;

        if (mediaItem instanceof LiveStreamItem) {
            LiveStreamItem item = (LiveStreamItem) mediaItem;
            Log.i("IHEART_NEW", "ForYou播放 subType: " + item.subType + "    type: "
                    + item.type + "     name: " + item.name);
            UserPrefs prefs = UserPrefs.getInstance();
            // Null when no user is saved; the explicit-content check is then skipped and the item
            // plays.
            DeviceInfo userInfo = prefs.loadCurrentUserInfo();
            // 未开启显式内容时，非直播电台需要提示
            if (userInfo != null && userInfo.explicitContent.equals("0")
                    && !item.subType.toUpperCase().contains("LIVE")) {
                // Dialog texts come from the fragment's resources; confirming leads to the account
                // screen through ExplicitContentDialogCallback.
                String title = fragment.resources.getString(R.string.explicit_content_restricted);
                String message = fragment.resources.getString(R.string.explicit_content_restricted_detaile);
                String cancelText = fragment.resources.getString(R.string.cancel);
                String applyText = fragment.resources.getString(R.string.settings_item_002);
                // Show dialog to inform user how to disable this restriction.
                AlertDialogHelper.show(fragment.getActivity(),
                        title, message, cancelText, applyText,
                        new ExplicitContentDialogCallback(fragment));
            } else {
                String stationId = item.primaryId;
                AppPlayState playState = WAApplication.instance.playState;
                boolean loadingCurrentStation = false;
                // Only a network song-list source can already be holding this station; any other
                // medium leaves the flag false, so the item is loaded afresh.
                if (playState != null
                        && org.teleal.cling.support.util.SourceChecks.isNetworkSongList(playState.account.getPlayMedium())) {
                    IHeartAccount iHeartAccount = playState.account;
                    DeviceBase currentItem = iHeartAccount.albumInfo;
                    ExtendedMediaItem musicItem = null;
                    // Only an extended media item carries a station id to compare; any other album
                    // info counts as not playing.
                    if (currentItem instanceof ExtendedMediaItem) {
                        musicItem = (ExtendedMediaItem) currentItem;
                    }
                    loadingCurrentStation = musicItem != null
                            && musicItem.stationId.equals(stationId);   //因为此处的 musicItem.stationId==.primaryId
                }
                // 该电台正在播放，不再重新加载
                if (loadingCurrentStation) {
                    // No spinner is shown because nothing new is being loaded.
                    fragment.openPlayView(false);
                } else if (item.subType.toUpperCase().contains("LINK")) {
                    // The subtype checks run in order, so a subtype containing LINK is opened as a
                    // link even if it also names another type.
                    if (fragment.handler != null) {
                        fragment.handler.post(new OpenExternalLinkRunnable(fragment, item));
                    }
                } else if (item.subType.toUpperCase().contains("ARTIST")) {
                    // Artist stations are not live: the queue takes the stream title as its name,
                    // and its search URL is the artist station built from primaryId.
                    DeviceBase controller = LiveStreamItem.toLiveMediaItem(item);
                    controller.sourceName = "iHeartRadio";
                    org.teleal.cling.support.playqueue.QueueHeader liveMedia = new org.teleal.cling.support.playqueue.QueueHeader();
                    liveMedia.queueName = item.streamTitle;
                    liveMedia.sourceName = "";
                    liveMedia.searchUrl = IHeartUrls.createArtistStationUrl(item.primaryId);
                    liveMedia.live = false;
                    liveMedia.quality = "182";
                    liveMedia.changeable = false;
                    // Plays the single converted item, starting at index 0 of the one-element
                    // list.
                    PlaybackManager.play(liveMedia, Arrays.asList(controller), 0);
                    fragment.openPlayView(true);
                } else if (item.subType.toUpperCase().contains("LIVE")) {
                    // Live stations differ from artist ones only in the fixed queue name, the
                    // live-station URL and live set to true. A subtype matching none of LINK,
                    // ARTIST or LIVE does nothing.
                    DeviceBase controller = LiveStreamItem.toLiveMediaItem(item);
                    controller.sourceName = "iHeartRadio";
                    org.teleal.cling.support.playqueue.QueueHeader liveMedia = new org.teleal.cling.support.playqueue.QueueHeader();
                    liveMedia.queueName = "iHeartRadio";
                    liveMedia.sourceName = "";
                    liveMedia.searchUrl = IHeartUrls.liveStationUrl(item.primaryId);
                    liveMedia.live = true;
                    liveMedia.quality = "182";
                    liveMedia.changeable = false;
                    PlaybackManager.play(liveMedia, Arrays.asList(controller), 0);
                    fragment.openPlayView(true);
                }
            }
        }
    }
}
