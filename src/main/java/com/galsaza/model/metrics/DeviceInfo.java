/*
 * A plain mutable record of user, session and preference fields, all text, including the
 * explicit-content and auto-play settings.
 */
package com.galsaza.model.metrics;

/**
 * The iHeart user as the speaker and the app hold it. Text fields start empty.
 */
public class DeviceInfo
{
    public String userName = "";
    public String userId = "";
    public String profileId = "";
    public String sessionId = "";
    public String customRadio = "";
    public String message = "";
    public String accessToken = "";
    public String explicitContent = "";
    public String autoPlay = "";
    public String accountType = "";
}
