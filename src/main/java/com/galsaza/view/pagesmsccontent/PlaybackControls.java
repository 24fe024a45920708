/*
 * Wires the bottom play bar's three views to one shared click listener and keeps the play/pause
 * icon in step with the speaker. The constructor finds the views, attaches the listener, registers
 * a broadcast receiver and draws the first icon. Each broadcast and the first draw both go through
 * showPlayState, which reads the app-wide play state and passes its status to the static
 * updatePlayState. The static helpers take the owner explicitly, so listener and dialog classes
 * can reach the same fields.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.AppPlayState;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;

/**
 * The bottom play bar (layout view_playback_controls): the play/pause button, the stop button and
 * the bar itself (playButton), which opens the now-playing view. PlayerButtonListener routes the
 * clicks; the bar's own listener is a PlaybackBarListener. The play/pause icon follows the speaker's
 * play state, at start and on each "play status update" broadcast.
 */
public class PlaybackControls {
    final Context context;
    final FragmentActivity activity;
    final ImageView playPauseButton;
    final View stopButton;
    final View playButton;
    PlayerButtonListener listener;
    /**
     * Ignores the intent's contents and re-reads the global play state, so any broadcast with the
     * matching action simply redraws the icon.
     */
    final BroadcastReceiver playStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPlayState();
        }
    };

    public PlaybackControls(FragmentActivity activity, View bar) {
        this.activity = activity;
        // The activity doubles as the context; both fields always point to the same object.
        this.context = activity;
        this.playPauseButton = (ImageView) bar.findViewById(R.id.vbar_playpause);
        this.stopButton = bar.findViewById(R.id.vbar_stop);
        this.playButton = bar.findViewById(R.id.vbar_play);
        // One listener instance serves all three views; PlayerButtonListener tells them apart, and
        // this subclass overrides only the play action.
        this.listener = new PlaybackBarListener(this);
        this.playPauseButton.setOnClickListener(this.listener);
        this.stopButton.setOnClickListener(this.listener);
        this.playButton.setOnClickListener(this.listener);
        // Only intents whose action is exactly the string "play status update" reach the receiver;
        // senders must use that same string.
        activity.registerReceiver(this.playStateReceiver, new IntentFilter("play status update"));
        // Draws the icon once up front, so the bar is correct before the first broadcast arrives.
        showPlayState();
    }

    /** The icon for the current speaker's play state. */
    void showPlayState() {
        AppPlayState playState = WAApplication.instance.playState;
        // With no play state yet, the icon stays as the layout set it.
        if (playState != null) {
            updatePlayState(this, playState.account.getPlayStatus());
        }
    }

    /** The play/pause icon for the speaker's transport state: pause while playing, else play. */
    static void updatePlayState(PlaybackControls owner, String playState) {
        // Calling equals on the literals makes a null status safe. Example: "TRANSITIONING" shows
        // pause, while "STOPPED" or null shows play.
        owner.playPauseButton.setImageResource("PLAYING".equals(playState) || "TRANSITIONING".equals(playState)
                ? R.drawable.select_icon_mymusic_pause : R.drawable.select_icon_mymusic_play);
    }

    /** Explicit content is off for the iHeartRadio user: cancel, or open the iHeartRadio options. */
    static void showExplicitContentDialog(PlaybackControls owner, String title, String message, String cancelText, String confirmText) {
        // The callback holds the owner, so the confirm branch can reach this bar's activity.
        AlertDialogHelper.show(owner.activity, title, message, cancelText, confirmText, new ExplicitContentDialogCallback(owner));
    }
}
