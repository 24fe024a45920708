/*
 * Transport commands for one speaker: play, pause, track skipping, seeking to a position in
 * seconds, volume and play mode.
 */
package com.galsaza.dlna;

/**
 * Play, pause, volume and loop-mode control of the current speaker (its DeviceSession).
 */
public interface PlayController
{
    void play();

    void pause();

    void next();

    void previous();

    void seek(int seconds);

    void setVolume(int volume);

    void setPlayMode(int mode);
}
