package com.galsaza.model.f.holder;

/**
 * Kinds of SourceEntry the iHeartRadio event manager dispatches.
 */
public final class EventType
{
    private EventType()
    {
    }

    /** The speaker's iHeartRadio login changed; the entry's item is a LoginState. */
    public static final int LOGIN_STATUS = 1;
}
