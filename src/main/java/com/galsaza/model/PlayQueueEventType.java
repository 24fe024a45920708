/*
 * Two event keys, kept with the speaker's spelling so the names match.
 */
package com.galsaza.model;

/**
 * What a PlayQueueEvent reports; the names are the speaker's event keys as it spells them.
 */
public enum PlayQueueEventType
{
    CurretPlayListName,
    CurrentIndex
}
