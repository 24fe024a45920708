package com.galsaza.dlna;

/**
 * Result of browsing a play queue on the speaker.
 */
public interface BrowseCallback
{
    void onError();

    void onSuccess(org.teleal.cling.support.c.a.a.d.c result);
}
