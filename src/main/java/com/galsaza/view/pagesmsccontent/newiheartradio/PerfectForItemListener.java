/*
 * Starts playback when a station row is tapped. A featured station on a restricted account only
 * opens an alert that offers the account page. Tapping the station already loaded as a network
 * song list only reveals the now-playing bar. Otherwise a one-station queue is built: its header
 * search URL points at either the live-station URL or the user's featured playlist URL. The queue
 * is handed to PlaybackManager from index 0. The fragment's loading dialog then opens with its
 * 5000 ms timeout.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.util.Log;

import com.galsaza.Soniq.R;
import com.galsaza.adapter.OnGridItemClickListener;
import com.galsaza.app.WAApplication;
import com.galsaza.dlna.PlaybackManager;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.model.metrics.iheart.playlist.PlaylistItem;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;

import java.util.Arrays;

final class PerfectForItemListener
    implements OnGridItemClickListener
{

    final PerfectForFragment owner;

    PerfectForItemListener(PerfectForFragment perfectforfragment)
    {
        owner = perfectforfragment;
    }

    @Override
    public final void onItemClick(BaseItem baseitem)
    {
        // The adapter must pass PlaylistItems here; any other BaseItem makes this cast throw
        // ClassCastException.
        PlaylistItem playlistitem = (PlaylistItem)baseitem;
        Log.i("IHEART_NEW", (new StringBuilder("Perfect For \u64ad\u653e id: ")).append(playlistitem.primaryId).append("    name: ").append(playlistitem.name).append("   kind: ").append(playlistitem.kind).toString());
        UserPrefs.getInstance();
        DeviceInfo deviceinfo = UserPrefs.loadCurrentUserInfo();
        // Featured stations are blocked while explicit content is restricted on the account
        if (deviceinfo != null && deviceinfo.accountType.equals("0") && "featured".equals(playlistitem.kind))
        {
            // The cancel button just closes the alert; the other button goes through
            // RestrictedContentDialogListener.onConfirm to AccountFragment. The method returns
            // without starting playback.
            AlertDialogHelper.show(owner.getActivity(), owner.resources.getString(R.string.explicit_content_restricted), owner.resources.getString(R.string.explicit_content_restricted_detaile), owner.resources.getString(R.string.cancel), owner.resources.getString(R.string.settings_item_002), new RestrictedContentDialogListener(owner));
            return;
        }
        if (playlistitem == null)
        {
            return;
        }
        String s = playlistitem.primaryId;
        AppPlayState appplaystate = WAApplication.instance.playState;
        boolean alreadyPlaying = false;
        if (appplaystate != null)
        {
            // account is dereferenced without a check, so any existing play state must carry one.
            IHeartAccount iheartaccount = appplaystate.account;
            if (org.teleal.cling.support.util.SourceChecks.isNetworkSongList(iheartaccount.getPlayMedium()))
            {
                ExtendedMediaItem currentItem = null;
                if (iheartaccount.albumInfo instanceof ExtendedMediaItem)
                {
                    currentItem = (ExtendedMediaItem)iheartaccount.albumInfo;
                }
                // The current item counts only while the medium is a network song list and
                // albumInfo is an ExtendedMediaItem. For example, if the playing stationId is "s1"
                // and the tapped primaryId is "s1", then alreadyPlaying is true and no new queue
                // is sent.
                alreadyPlaying = currentItem != null && currentItem.stationId.equals(s);
            }
        }
        if (alreadyPlaying)
        {
            owner.showLoading(false);
            return;
        }
        // kind is matched exactly here, unlike the menu actions, which use contains. A blank or
        // unmatched kind sends nothing but still reaches showLoading(true) below.
        if (playlistitem.kind != null && playlistitem.kind.trim().length() != 0)
        {
            if (playlistitem.kind.equals("live"))
            {
                DeviceBase devicebase = BaseItem.toMediaItem(playlistitem);
                devicebase.sourceName = "iHeartRadio";
                // The header names the queue after the station and points at the live-station URL
                // for its primaryId. Both live and changeable are false.
                org.teleal.cling.support.playqueue.QueueHeader sourceitem = new org.teleal.cling.support.playqueue.QueueHeader();
                sourceitem.queueName = playlistitem.name;
                sourceitem.sourceName = "iHeartRadio";
                sourceitem.searchUrl = IHeartUrls.liveStationUrl(playlistitem.primaryId);
                sourceitem.quality = "0";
                sourceitem.live = false;
                sourceitem.changeable = false;
                PlaybackManager.play(sourceitem, Arrays.asList(new DeviceBase[] {
                    devicebase
                }), 0);
            } else
            if (playlistitem.kind.equals("featured"))
            {
                DeviceBase devicebase = BaseItem.toMediaItem(playlistitem);
                devicebase.sourceName = "iHeartRadio";
                org.teleal.cling.support.playqueue.QueueHeader sourceitem = new org.teleal.cling.support.playqueue.QueueHeader();
                sourceitem.queueName = playlistitem.name;
                sourceitem.sourceName = "iHeartRadio";
                sourceitem.searchUrl = IHeartUrls.featuredStationPlaylistUrl(deviceinfo == null ? "" : deviceinfo.userId, playlistitem.primaryId);
                sourceitem.live = false;
                sourceitem.quality = "182";
                sourceitem.changeable = false;
                PlaybackManager.play(sourceitem, Arrays.asList(new DeviceBase[] {
                    devicebase
                }), 0);
            }
        }
        // Reached after any play request and for an unmatched kind. The loading dialog is then
        // closed by HidePlayLoadingRunnable after 5000 ms unless something closes it sooner.
        owner.showLoading(true);
    }
}
