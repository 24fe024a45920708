/*
 * A ResultCallback that ignores both outcomes; neither success data nor errors are logged or
 * passed on.
 */
package com.galsaza.dlna;

import com.galsaza.dlna.upnp.ResultCallback;

import java.util.Map;

final class QuietCallback implements ResultCallback
{

    QuietCallback(DeviceSession devicesession)
    {
        owner = devicesession;
    }

    @Override
    public final void onError(Throwable throwable)
    {
    }

    @Override
    public final void onSuccess(Map map)
    {
    }

    final DeviceSession owner;
}
