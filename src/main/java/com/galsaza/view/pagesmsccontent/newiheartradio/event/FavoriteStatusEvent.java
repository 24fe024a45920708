/*
 * A plain mutable holder; action is the only data it carries to observers.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio.event;

/**
 * Sent through IHeartEventManager when the user's favourites changed; action names what happened.
 */
public class FavoriteStatusEvent {
    public String action;
}
