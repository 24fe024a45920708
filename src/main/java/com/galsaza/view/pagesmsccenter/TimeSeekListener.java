/*
 * Keeps the time bar and the elapsed-time text in step with a drag and seeks the speaker once the
 * drag ends. PlayControlFragment's followProgress flag is the shared state: it goes false when the
 * touch starts and true again after the seek has been sent. This keeps the bar from following the
 * speaker while the finger moves.
 */
package com.galsaza.view.pagesmsccenter;

import android.widget.SeekBar;

import com.galsaza.app.WAApplication;
import com.galsaza.dlna.PlayController;
import com.galsaza.model.TimeFormatter;

/**
 * The time bar: while the user drags it the bar stops following the speaker and the elapsed time
 * shows the drag position; where the drag stops the speaker seeks to.
 */
final class TimeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlayControlFragment fragment;

    TimeSeekListener(PlayControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user changes reformat the text: when the bar is moved from code to follow the
        // speaker, fromUser is false and the tick text is left alone.
        if (fromUser && fragment.timeTick != null) {
            fragment.timeTick.setText(TimeFormatter.formatTick(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // The bar stops following the speaker for the whole drag, so playback updates cannot pull
        // it back under the finger.
        fragment.followProgress = false;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int position = seekBar.getProgress();
        // The fragment's timeProgress bar takes the drop position too, so it shows where the seek
        // goes before the speaker reports it.
        if (fragment.timeProgress != null) {
            fragment.timeProgress.setProgress(position);
        }
        PlayController controller = WAApplication.instance.getPlayController();
        // With no play controller nothing is sent, but the flag below is still restored.
        if (controller != null) {
            controller.seek(position);
        }
        // Following resumes last, after the seek has been sent.
        fragment.followProgress = true;
    }
}
