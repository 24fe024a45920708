/*
 * Handles a tap on a station in the detail list. The tapped item is converted to a media item, and
 * then one of three things happens: playback is blocked, the player reopens for the station
 * already playing, or a new live queue is started. The choice depends first on the saved user's
 * explicit-content setting and then on whether the station's primaryId is the one currently
 * playing.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.galsaza.Soniq.R;
import com.galsaza.iheart.IHeartUrls;
import com.galsaza.iheart.UserPrefs;
import com.galsaza.model.DeviceBase;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.dlna.PlaybackManager;

import java.util.Arrays;

final class CustomRadioItemClickListener implements AdapterView.OnItemClickListener {
    final CustomRadioDetailFragment fragment;

    CustomRadioItemClickListener(CustomRadioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseItem item = (BaseItem) fragment.adapter.getItem(position);

        DeviceBase mediaItem = BaseItem.toMediaItem(item);
        Log.i("IHEART_NEW", "CustomRadio播放 id: " + item.primaryId + "     name: " + item.name);
        UserPrefs.getInstance();
        DeviceInfo userInfo = UserPrefs.loadCurrentUserInfo();
        // A stored value of "0" restricts playback, so the dialog is shown and nothing plays. A
        // null user info skips this check entirely.
        if (userInfo != null && userInfo.explicitContent.equals("0")) {
            CustomRadioDetailFragment.showExplicitDialog(fragment, fragment.resources.getString(R.string.explicit_content_restricted), fragment.resources.getString(R.string.explicit_content_restricted_detaile), fragment.resources.getString(R.string.cancel), fragment.resources.getString(R.string.settings_item_002));
        } else if (CustomRadioDetailFragment.isPlayingStation(item.primaryId)) {
            CustomRadioDetailFragment.openPlayView(fragment, false);
        } else {
            // Builds the queue header for a new station: it is named after the item, its search
            // URL is built from primaryId, and it is marked live and not changeable.
            org.teleal.cling.support.playqueue.QueueHeader metadata = new org.teleal.cling.support.playqueue.QueueHeader();
            metadata.queueName = item.name;
            metadata.sourceName = "iHeartRadio";
            metadata.searchUrl = IHeartUrls.createArtistStationUrl(item.primaryId);
            metadata.live = true;
            metadata.quality = "182";
            metadata.changeable = false;
            // Plays a one-item list starting at index 0; openPlayView is then called with true.
            PlaybackManager.play(metadata, Arrays.asList(mediaItem), 0);
            CustomRadioDetailFragment.openPlayView(fragment, true);
        }
    }
}
