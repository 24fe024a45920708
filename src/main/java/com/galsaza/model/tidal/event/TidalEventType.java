package com.galsaza.model.tidal.event;

/**
 * Kinds of TidalSourceEntry the Tidal event manager dispatches.
 */
public enum TidalEventType
{
    /** The speaker's Tidal login changed; the entry's item is a TidalLoginState. */
    LOGIN_STATUS
}
