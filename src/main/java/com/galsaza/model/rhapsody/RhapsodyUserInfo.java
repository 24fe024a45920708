/*
 * A plain record of three text fields, all starting empty; expiresIn is text, not a number.
 */
package com.galsaza.model.rhapsody;

/**
 * The speaker's Rhapsody user, as its user-info reply gives it: "msg" ("Auto_Define" = a user is
 * logged in, "not login", "action timeout"), the user name and the token's lifetime.
 */
public class RhapsodyUserInfo
{
    public String msg = "";
    public String username = "";
    public String expiresIn = "";
}
