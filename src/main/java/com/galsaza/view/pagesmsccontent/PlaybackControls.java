package com.galsaza.view.pagesmsccontent;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.galsaza.Soniq.R;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;

/**
 * The bottom play bar (layout view_playback_controls): the play/pause button, the stop button and
 * the bar itself (playButton), which opens the now-playing view. PlayerButtonListener routes the
 * clicks; the bar's own listener is a PlaybackBarListener.
 */
public class PlaybackControls {
    final Context context;
    final FragmentActivity activity;
    final ImageView playPauseButton;
    final View stopButton;
    final View playButton;
    PlayerButtonListener listener;

    public PlaybackControls(FragmentActivity activity, View bar) {
        this.activity = activity;
        this.context = activity;
        this.playPauseButton = (ImageView) bar.findViewById(R.id.vbar_playpause);
        this.stopButton = bar.findViewById(R.id.vbar_stop);
        this.playButton = bar.findViewById(R.id.vbar_play);
        this.listener = new PlaybackBarListener(this);
        this.playPauseButton.setOnClickListener(this.listener);
        this.stopButton.setOnClickListener(this.listener);
        this.playButton.setOnClickListener(this.listener);
    }

    /** The play/pause icon for the speaker's transport state: pause while playing, else play. */
    static void updatePlayState(PlaybackControls owner, String playState) {
        owner.playPauseButton.setImageResource("PLAYING".equals(playState) || "TRANSITIONING".equals(playState)
                ? R.drawable.select_icon_mymusic_pause : R.drawable.select_icon_mymusic_play);
    }

    /** Explicit content is off for the iHeartRadio user: cancel, or open the iHeartRadio options. */
    static void showExplicitContentDialog(PlaybackControls owner, String title, String message, String cancelText, String confirmText) {
        AlertDialogHelper.show(owner.activity, title, message, cancelText, confirmText, new ExplicitContentDialogCallback(owner));
    }
}
