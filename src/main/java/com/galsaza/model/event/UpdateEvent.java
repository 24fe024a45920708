/*
 * An immutable pair: both fields are final and set by the constructor; payload is an Object, so
 * readers cast it by the type.
 */
package com.galsaza.model.event;

/**
 * One update posted by UpdateNotifier: what changed (type) and the new value (payload).
 */
public class UpdateEvent
{
    public UpdateEvent(EventType type, Object payload)
    {
        this.type = type;
        this.payload = payload;
    }

    private final EventType type;
    private final Object payload;

    public EventType getType()
    {
        return type;
    }

    public Object getPayload()
    {
        return payload;
    }
}
