/*
 * Each HttpHelper builds its own AsyncHttpClient, so settings made on one are not shared with the
 * others.
 */
package com.galsaza.http;

import com.loopj.android.http.AsyncHttpClient;

/** Holds an HTTP client of its own, which the caller sets up (timeout, headers) before a request. */
public class HttpHelper
{
    public final AsyncHttpClient client;

    public HttpHelper()
    {
        this.client = new AsyncHttpClient();
    }
}
