/*
 * A single-method failure callback that receives the Throwable that ended the request.
 */
package com.galsaza.iheart;

/** Told when a request fails. */
public interface ErrorCallback
{
    void onError(Throwable error);
}
