/*
 * Adapts the library's byte-level callbacks to two text hooks that subclasses override: the
 * four-argument methods decode the body or unwrap the error and call onSuccess(String) or
 * onFailure(Throwable), dropping the status code and headers.
 */
package com.galsaza.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;

/**
 * Receives a reply body as text: a 2xx reply goes to onSuccess(String) (the body decoded as UTF-8,
 * "" when there is none), a failure to onFailure(Throwable).
 */
public class TextResponseHandler extends AsyncHttpResponseHandler
{
    public TextResponseHandler()
    {
        super();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        onSuccess(toText(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        onFailure(error);
    }

    /** The reply's text. */
    public void onSuccess(String response)
    {
    }

    /** The request failed: no answer, or an answer that is not 2xx. */
    public void onFailure(Throwable error)
    {
    }

    static String toText(byte[] body)
    {
        // A reply without a body reaches onSuccess as "", never as null.
        if(body == null) {
            return "";
        }
        try {
            return new String(body, "UTF-8");
        } catch(UnsupportedEncodingException e) {
            // Falls back to the platform default charset if UTF-8 is reported as unsupported.
            return new String(body);
        }
    }
}
