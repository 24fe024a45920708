/*
 * A serializable one-flag holder; loggedIn starts false.
 */
package com.galsaza.model.f.holder;

import java.io.Serializable;

/**
 * Whether the speaker reports a user logged in to the service.
 */
public class LoginState implements Serializable
{
    public boolean loggedIn;
}
