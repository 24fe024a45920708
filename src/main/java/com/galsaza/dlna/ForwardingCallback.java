/*
 * Passes each result unchanged to delegate, and drops it silently when delegate is null; nothing
 * is logged either way.
 */
package com.galsaza.dlna;

import com.galsaza.dlna.upnp.ResultCallback;

import java.util.Map;

final class ForwardingCallback implements ResultCallback
{

    ForwardingCallback(DeviceSession devicesession, ResultCallback callback)
    {
        owner = devicesession;
        delegate = callback;
    }

    @Override
    public final void onError(Throwable throwable)
    {
        if(delegate != null)
            delegate.onError(throwable);
    }

    @Override
    public final void onSuccess(Map map)
    {
        // The same map object is handed on, not a copy.
        if(delegate != null)
            delegate.onSuccess(map);
    }

    final ResultCallback delegate;
    final DeviceSession owner;

}
