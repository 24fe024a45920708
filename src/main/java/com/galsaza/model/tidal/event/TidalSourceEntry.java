/*
 * A serializable event: the type is fixed at construction, while the item is null until setItem is
 * called and can be replaced later.
 */
package com.galsaza.model.tidal.event;

import java.io.Serializable;

/**
 * A Tidal event: its kind and its item.
 */
public class TidalSourceEntry implements Serializable
{
    public TidalSourceEntry(TidalEventType type)
    {
        this.type = type;
    }

    private final TidalEventType type;
    private TidalLoginState item;

    public TidalEventType getType()
    {
        return type;
    }

    public TidalLoginState getItem()
    {
        return item;
    }

    public void setItem(TidalLoginState item)
    {
        this.item = item;
    }
}
