/*
 * Rate-limits the volumes sent while a SeekBar is dragged, with lastSent holding the time of the
 * last send for both handlers.
 */
package com.galsaza.dlna.volume;

import android.widget.SeekBar;

/**
 * Hands the volume a user drags to on a SeekBar to the callback: while dragging at most every
 * 200 ms, and always where the drag stops.
 */
public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public VolumeSeekListener(VolumeCallback callback)
    {
        this.callback = callback;
    }

    final VolumeCallback callback;
    private long lastSent;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Progress set from code is not forwarded, so showing the speaker's volume on the bar
        // sends nothing back.
        if (!fromUser)
            return;
        long now = System.currentTimeMillis();
        // For example, with moves at 0, 100 and 250 ms after a send, only the 250 ms move goes
        // out.
        if (now - lastSent >= 200L) {
            lastSent = now;
            callback.onVolumeChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        lastSent = System.currentTimeMillis();
        callback.onVolumeChanged(seekBar.getProgress());
    }
}
