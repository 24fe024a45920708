/*
 * Runs a BrowseDownloadTask on a session's service and reports the outcome. On success or failure
 * the base class handles the result first, then the outcome is logged, and finally the listener
 * hears of it, getting the invocation on success.
 */
package com.galsaza.dlna;

import com.galsaza.utils.LogUtils;

import org.teleal.cling.model.meta.Service;

final class BrowseDownloadAction extends org.teleal.cling.support.download.BrowseDownloadTask
{

    /**
     * listener must be non-null, since both outcomes call it without a check. filter is passed
     * straight to the base task.
     */
    BrowseDownloadAction(DeviceSession devicesession, Service service, String filter, ActionResultListener listener)
    {
        super(service, filter);
        owner = devicesession;
        callback = listener;
    }

    @Override
    public final void failure(org.teleal.cling.model.action.ActionInvocation invocation, org.teleal.cling.model.message.UpnpResponse response, String message)
    {
        super.failure(invocation, response, message);
        LogUtils.debug("BrowseDownloadTask", "BrowseDownloadTask Failed");
        callback.onActionFailed();
    }

    @Override
    public final void success(org.teleal.cling.model.action.ActionInvocation invocation)
    {
        super.success(invocation);
        LogUtils.debug("BrowseDownloadTask", "BrowseDownloadTask Success");
        callback.onActionSuccess(invocation);
    }

    final ActionResultListener callback;
    final DeviceSession owner;
}
