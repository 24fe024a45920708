/*
 * Moves a queue save on to loading tracks. On success, owner.loadTracks gets the stored items and
 * delegate. On error, the throwable is printed and passed to delegate if one is set.
 */
package com.galsaza.dlna;

import com.galsaza.dlna.upnp.ResultCallback;

import java.util.List;
import java.util.Map;

final class LoggingQueueSaveCallback
    implements ResultCallback
{

    LoggingQueueSaveCallback(DeviceSession devicesession, List list, ResultCallback callback)
    {
        owner = devicesession;
        items = list;
        delegate = callback;
    }

    @Override
    public final void onError(Throwable throwable)
    {
        throwable.printStackTrace();
        if(delegate != null)
            delegate.onError(throwable);
    }

    @Override
    public final void onSuccess(Map map)
    {
        // The result map is ignored; only the fact of success matters, and delegate is passed on
        // even if null.
        owner.loadTracks(items, delegate);
    }

    final ResultCallback delegate;
    final List items;
    final DeviceSession owner;

}
