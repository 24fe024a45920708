/*
 * A serializable one-flag holder; loggedIn starts false.
 */
package com.galsaza.model.tidal.event;

import java.io.Serializable;

/**
 * Whether the speaker reports a Tidal user logged in.
 */
public class TidalLoginState implements Serializable
{
    public boolean loggedIn;
}
