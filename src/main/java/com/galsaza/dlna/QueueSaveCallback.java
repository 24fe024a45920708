/*
 * When the save succeeds, hands control to owner.loadTracks with the saved items and delegate.
 * Errors are forwarded to delegate without being printed.
 */
package com.galsaza.dlna;

import com.galsaza.dlna.upnp.ResultCallback;

import java.util.List;
import java.util.Map;

final class QueueSaveCallback implements ResultCallback
{

    QueueSaveCallback(DeviceSession devicesession, List list, ResultCallback callback)
    {
        owner = devicesession;
        items = list;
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
        // The success map is not read, and delegate reaches loadTracks even when it is null.
        owner.loadTracks(items, delegate);
    }

    final ResultCallback delegate;
    final List items;
    final DeviceSession owner;

}
