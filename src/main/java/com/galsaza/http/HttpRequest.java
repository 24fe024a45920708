/*
 * Fire-and-forget GET helper: fetch returns at once, and the reply reaches the handler later.
 */
package com.galsaza.http;

import com.loopj.android.http.AsyncHttpClient;

/** Plain asynchronous GET requests whose reply is read as text. */
public final class HttpRequest
{
    private static final int TIMEOUT = 15000;

    /** Sends a GET to url; the reply goes to handler. */
    public static void fetch(String url, TextResponseHandler handler)
    {
        // Each call gets a fresh client, so the 15000 ms timeout never carries over to other
        // clients.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(TIMEOUT);
        client.get(url, handler);
    }
}
