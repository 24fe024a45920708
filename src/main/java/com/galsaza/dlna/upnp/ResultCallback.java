/*
 * UpnpAction calls onSuccess with the invocation output, or onError with an Exception naming the
 * action.
 */
package com.galsaza.dlna.upnp;

import java.util.Map;

/**
 * Outcome of one request to the speaker: the reply's output arguments, or the error.
 */
public interface ResultCallback
{
    void onError(Throwable throwable);

    void onSuccess(Map map);
}
