/*
 * Sends a PauseDownloadTask for one task id on a session's service. The base class handles success
 * and failure first, and each is then logged; there is no listener, so the caller is not told the
 * outcome.
 */
package com.galsaza.dlna;

import com.galsaza.utils.LogUtils;

import org.teleal.cling.model.meta.Service;

final class PauseDownloadAction extends org.teleal.cling.support.download.PauseDownloadTask
{

    /**
     * taskId goes unchanged to the base task, and the session is kept only as owner.
     */
    PauseDownloadAction(DeviceSession devicesession, Service service, String taskId)
    {
        super(service, taskId);
        owner = devicesession;
    }

    @Override
    public final void failure(org.teleal.cling.model.action.ActionInvocation invocation, org.teleal.cling.model.message.UpnpResponse response, String message)
    {
        super.failure(invocation, response, message);
        LogUtils.debug("PauseDownloadTask", "PauseDownloadTask Action Failed");
    }

    @Override
    public final void success(org.teleal.cling.model.action.ActionInvocation invocation)
    {
        super.success(invocation);
        LogUtils.debug("PauseDownloadTask", "PauseDownloadTask Action Success");
    }

    final DeviceSession owner;
}
