/*
 * Handles the status reply requested by GetInfoExCallback, reaching the session through
 * owner.owner. A Status string is parsed into a new ServiceInfo that replaces device.info, and an
 * error sets the account status code to 0.
 */
package com.galsaza.dlna;

import com.galsaza.dlna.upnp.ResultCallback;
import com.galsaza.model.ServiceInfo;

import java.util.Map;

final class StatusCallback implements ResultCallback
{

    StatusCallback(GetInfoExCallback getinfoexcallback)
    {
        owner = getinfoexcallback;
    }

    @Override
    public final void onError(Throwable throwable)
    {
        owner.owner.device.account.setStatusCode(0);
    }

    @Override
    public final void onSuccess(Map map)
    {
        // A reply without Status leaves device.info unchanged.
        if(map.containsKey("Status")) {
            String status = map.get("Status").toString();
            ServiceInfo info = ServiceInfo.parse(status);
            // The old info tells a changed internet flag before the new one takes its place.
            if(owner.owner.device.info != null)
                owner.owner.device.info.setInternetAccess(info.isInternetAvailable() ? 1 : 0);
            // The parsed object replaces the old one outright, and nothing else is copied across.
            owner.owner.device.info = info;
        }
    }

    /**
     * Its owner's device must be set when a reply arrives, since both methods use it without a
     * null check.
     */
    final GetInfoExCallback owner;
}
