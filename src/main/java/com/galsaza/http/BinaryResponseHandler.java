/*
 * Base for handlers that want the raw reply bytes; both hooks are empty, so an instance that does
 * not override them discards the reply, and subclasses that call super lose nothing.
 */
package com.galsaza.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Receives a reply body as bytes. Subclasses override the two hooks; the defaults do nothing, so
 * that subclasses can call them through super.
 */
public class BinaryResponseHandler extends AsyncHttpResponseHandler
{
    public BinaryResponseHandler()
    {
        super();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
    }
}
