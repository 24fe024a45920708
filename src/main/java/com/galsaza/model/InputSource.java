/*
 * One speaker's current input name, written in place by IHeartAccount and read through getName.
 */
package com.galsaza.model;

/**
 * The input a speaker plays from, named as the speaker's play medium in lower case ("line-in",
 * "bluetooth", "udisk", "external_usb", "optical", "songlist-network"...). Kept by
 * IHeartAccount.setPlayMedium.
 */
public class InputSource
{
    String name = "";

    public String getName()
    {
        return name;
    }
}
