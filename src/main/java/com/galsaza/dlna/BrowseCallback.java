/*
 * Either onError with no details, or onSuccess with the browsed queue.
 */
package com.galsaza.dlna;

/**
 * Result of browsing a play queue on the speaker.
 */
public interface BrowseCallback
{
    void onError();

    void onSuccess(org.teleal.cling.support.playqueue.BrowseQueueResult result);
}
