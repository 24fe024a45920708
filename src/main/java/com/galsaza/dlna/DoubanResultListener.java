/*
 * A two-way outcome: onSuccess gets the speaker's reply text, and onFailed carries no cause.
 */
package com.galsaza.dlna;

/**
 * Result of asking the speaker for its Douban login: the speaker's reply text (a JSON object with
 * "msg"), or failure.
 */
public interface DoubanResultListener
{
    void onFailed();

    void onSuccess(String result);
}
