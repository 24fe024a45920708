/*
 * Receives a volume value, which VolumeSeekListener takes from the SeekBar progress.
 */
package com.galsaza.dlna.volume;

/**
 * Told of each volume the user picks.
 */
public interface VolumeCallback
{
    void onVolumeChanged(int volume);
}
