/*
 * Runs a DeleteMedia action described by source, id, path and name. Each result is handled by the
 * base class first, then logged, and then passed to the ActionResultListener, which gets the
 * invocation on success.
 */
package com.galsaza.dlna;

import com.galsaza.utils.LogUtils;

import org.teleal.cling.model.meta.Service;

final class DeleteMediaAction extends org.teleal.cling.support.download.DeleteMedia
{

    /**
     * The four strings go unchanged to the base action. listener must be non-null, since both
     * outcomes call it without a check.
     */
    DeleteMediaAction(DeviceSession devicesession, Service service, String source, String id, String path, String name, ActionResultListener listener)
    {
        super(service, source, id, path, name);
        owner = devicesession;
        callback = listener;
    }

    @Override
    public final void failure(org.teleal.cling.model.action.ActionInvocation invocation, org.teleal.cling.model.message.UpnpResponse response, String message)
    {
        super.failure(invocation, response, message);
        LogUtils.debug("DeleteMedia", "DeleteMedia Action Failed");
        callback.onActionFailed();
    }

    @Override
    public final void success(org.teleal.cling.model.action.ActionInvocation invocation)
    {
        super.success(invocation);
        LogUtils.debug("DeleteMedia", "DeleteMedia Action Success");
        callback.onActionSuccess(invocation);
    }

    final ActionResultListener callback;
    final DeviceSession owner;
}
