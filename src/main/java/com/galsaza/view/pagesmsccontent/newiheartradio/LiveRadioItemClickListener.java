/*
 * Plays a tapped live station on the device, or just reopens the music view when that station is
 * already playing. For a new station it builds a QueueHeader naming the station and its live URL,
 * and passes it with the single converted item to PlaybackManager.play starting at index 0. It
 * then shows the music view.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.galsaza.model.DeviceBase;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.dlna.PlaybackManager;
import com.galsaza.iheart.IHeartUrls;

import java.util.Arrays;

final class LiveRadioItemClickListener implements AdapterView.OnItemClickListener {
    final LiveRadioDetailFragment fragment;

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        BaseItem item = (BaseItem) fragment.adapter.getItem(i);
        DeviceBase mediaItem = BaseItem.toMediaItem(item);
        Log.i("IHEART_NEW", "LiveRadio播放 id: " + item.primaryId + "     name: " + item.name);
        // isPlayingStation is given the item's primaryId; the flag passed to showMusicContent is
        // false when nothing new was started and true after play is called.
        if (LiveRadioDetailFragment.isPlayingStation(item.primaryId))
            LiveRadioDetailFragment.showMusicContent(fragment, false);
        else {
            org.teleal.cling.support.playqueue.QueueHeader playitemdo = new org.teleal.cling.support.playqueue.QueueHeader();
            playitemdo.queueName = item.name;
            playitemdo.sourceName = "iHeartRadio";
            playitemdo.searchUrl = IHeartUrls.liveStationUrl(item.primaryId);
            playitemdo.live = true;
            playitemdo.quality = "182";
            playitemdo.changeable = false;
            // Arrays.asList wraps the one item as a fixed-size list, and index 0 starts playback
            // at that item.
            PlaybackManager.play(playitemdo, Arrays.asList(new DeviceBase[] {
                mediaItem
            }), 0);
            LiveRadioDetailFragment.showMusicContent(fragment, true);
        }
    }

    LiveRadioItemClickListener(LiveRadioDetailFragment liveradiodetailfragment) { super();
        fragment = liveradiodetailfragment;
    }
}
