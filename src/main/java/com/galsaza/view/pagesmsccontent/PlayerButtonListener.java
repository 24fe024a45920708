/*
 * Handles clicks on the bottom playback bar's play/pause, stop and play buttons using the current
 * track source and transport state. For play/pause it sends play, pause, stop or a queue select to
 * the device session, then stores the resulting state in the account and redraws through
 * PlaybackControls.updatePlayState. Non-live iHeartRadio items are checked against the stored
 * explicit-content setting first, and a restriction shows a dialog instead of playing. Subclasses
 * supply onPlayAction, which the play button calls on owner.listener.
 */
package com.galsaza.view.pagesmsccontent;

import android.util.Log;
import android.view.View;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.IHeartAccount;
import com.galsaza.model.metrics.DeviceInfo;
import com.galsaza.model.metrics.ExtendedMediaItem;
import com.galsaza.iheart.UserPrefs;

abstract class PlayerButtonListener
        implements View.OnClickListener {

    final PlaybackControls owner;

    PlayerButtonListener(PlaybackControls owner) {
        this.owner = owner;
    }

    public abstract void onPlayAction();

    @Override
    public void onClick(View v) {
        AppPlayState playState = WAApplication.instance.playState;

        // With no play state there is no device to command, so every click is ignored.
        if (playState == null) {
            return;
        }

        IHeartAccount account = playState.account;

        if (v == this.owner.playPauseButton) {
            playState = WAApplication.instance.playState;
            if (playState != null) {
                // A press is ignored while the player reports itself unavailable; otherwise the
                // player is reset before the new command.
                if (!playState.account.player.isAvailable()) {
                    return;
                }
                playState.account.player.reset();
            }

            String playStateString = account.getPlayStatus();


            // Live stations are stopped rather than paused, and restarted by selecting queue 0.
            // For a live station in PAUSED_PLAYBACK or any other state, no command is sent and the
            // state string is stored unchanged.
            if (account.getTrackSource().equals("iHeartRadio") && account.albumInfo instanceof ExtendedMediaItem &&
                    ((ExtendedMediaItem) account.albumInfo).stationType.toUpperCase().equals("LIVE")) //Live Radio
            {
                if (playStateString.equals("STOPPED")) {
                    WAApplication.instance.getDeviceSession().setValue("CurrentQueue", 0);
                    playStateString = "TRANSITIONING";
                } else if (playStateString.equals("PLAYING")) {
                    WAApplication.instance.getDeviceSession().stop();
                    playStateString = "STOPPED";
                }

            } else {
                if (playStateString.equals("STOPPED")) {
                    boolean playDirectly = true;
                    // Non-live iHeartRadio items skip the direct play. With setting "1" they
                    // select queue 0 instead, and with no stored info or any other value no
                    // command is sent and the status stays "STOPPED".
                    if (account.getTrackSource().equals("iHeartRadio") && account.albumInfo instanceof ExtendedMediaItem &&
                            !((ExtendedMediaItem) account.albumInfo).stationType.toUpperCase().equals("LIVE")) {
                        playDirectly = false;
                        UserPrefs.getInstance();
                        DeviceInfo deviceInfo = UserPrefs.loadUserInfo(account.getUuid());

                        // Setting "0" shows the restriction dialog and returns before the
                        // transport state is changed.
                        if (deviceInfo != null && deviceInfo.explicitContent.equals("0")) {
                            Log.i("IHEART_NEW", "底部播放时判断Explicit Content");
                            PlaybackControls.showExplicitContentDialog(owner, owner.context.getString(R.string.explicit_content_restricted),
                                    owner.context.getString(R.string.explicit_content_restricted_detaile),
                                    owner.context.getString(R.string.cancel),
                                    owner.context.getString(R.string.settings_item_002));
                            return;
                        }


                        if (deviceInfo != null && deviceInfo.explicitContent.equals("1")) {
                            WAApplication.instance.getDeviceSession().setValue("CurrentQueue", 0);
                            playStateString = "TRANSITIONING";
                        }
                    }

                    if (playDirectly) {
                        WAApplication.instance.getDeviceSession().play();
                        playStateString = "PLAYING";
                    }

                } else if (playStateString.equals("PLAYING")) {
                    WAApplication.instance.getDeviceSession().pause();
                    playStateString = "PAUSED_PLAYBACK";
                } else if (playStateString.equals("PAUSED_PLAYBACK")) {
                    // Resuming a paused non-live iHeartRadio item repeats the explicit-content
                    // check; every other paused item resumes with play.
                    if (account.getTrackSource().equals("iHeartRadio") && account.albumInfo instanceof ExtendedMediaItem &&
                            !((ExtendedMediaItem) account.albumInfo).stationType.toUpperCase().equals("LIVE")) {
                        UserPrefs.getInstance();
                        DeviceInfo deviceInfo = UserPrefs.loadUserInfo(account.getUuid());

                        if (deviceInfo != null && deviceInfo.explicitContent.equals("0")) {
                            Log.i("IHEART_NEW", "底部播放时判断Explicit Content");
                            PlaybackControls.showExplicitContentDialog(owner, owner.context.getString(R.string.explicit_content_restricted),
                                    owner.context.getString(R.string.explicit_content_restricted_detaile),
                                    owner.context.getString(R.string.cancel),
                                    owner.context.getString(R.string.settings_item_002));
                            return;
                        }
                    }

                    WAApplication.instance.getDeviceSession().play();
                    playStateString = "PLAYING";
                }
            }

            // The expected state is stored and drawn at once, without waiting for the device to
            // confirm it.
            account.setTransportState(playStateString);
            PlaybackControls.updatePlayState(owner, playStateString);
        } else if (v == this.owner.stopButton) {
            // The stop button only forwards to the play button's click, and only when a listener
            // is set.
            if (owner.listener != null) {
                owner.playButton.performClick();
            }
        } else if (v == this.owner.playButton) {
            // A stopped non-live iHeartRadio item ignores the play button, so it can start only
            // through the play/pause path and its explicit-content check.
            if (account.getTrackSource().equals("iHeartRadio") && account.albumInfo instanceof ExtendedMediaItem &&
                    !((ExtendedMediaItem) account.albumInfo).stationType.toUpperCase().equals("LIVE") &&
                    account.getPlayStatus().equals("STOPPED")) {
                return;
            }
            if (owner.listener != null) {
                owner.listener.onPlayAction();
            }
        }
    }
}
