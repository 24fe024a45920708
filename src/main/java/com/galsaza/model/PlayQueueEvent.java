/*
 * Immutable carrier of one play-queue change: all three fields are final and set once by the
 * constructor, and value holds the new name or index as text.
 */
package com.galsaza.model;

/**
 * A change of a speaker's play queue: the playlist name or the current index, with the speaker's
 * uuid. Posted by SourceStateManager as TYPE_PLAYQUEUE_CHANGED.
 */
public class PlayQueueEvent
{
    public PlayQueueEvent(String uuid, PlayQueueEventType type, String value)
    {
        this.uuid = uuid;
        this.type = type;
        this.value = value;
    }

    public final String uuid;
    public final PlayQueueEventType type;
    public final String value;
}
