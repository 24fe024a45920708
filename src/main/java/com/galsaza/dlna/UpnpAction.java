/*
 * Wraps one named action on a UPnP service as a library ActionCallback; the constructor sets the
 * inputs, and the library's success or failure callback is forwarded to the ResultCallback, if
 * there is one.
 */
package com.galsaza.dlna;

import com.galsaza.dlna.upnp.ResultCallback;

import org.teleal.cling.model.meta.Service;

/**
 * One action of the speaker run through the UPnP library, its output arguments (or the failure)
 * handed to a ResultCallback.
 */
final class UpnpAction extends org.teleal.cling.controlpoint.ActionCallback
{
    UpnpAction(Service service, String action, ResultCallback callback, Object... args)
    {
        super(new org.teleal.cling.model.action.ActionInvocation(service, action));
        // args are name/value pairs, so three args set one input and the unpaired third is
        // ignored.
        for (int i = 0; i + 1 < args.length; i += 2)
            invocation.setInput(String.valueOf(args[i]), args[i + 1]);
        this.callback = callback;
    }

    final ResultCallback callback;

    @Override
    public final void success(org.teleal.cling.model.action.ActionInvocation invocation)
    {
        if (callback != null)
            callback.onSuccess(invocation.output);
    }

    @Override
    public final void failure(org.teleal.cling.model.action.ActionInvocation invocation, org.teleal.cling.model.message.UpnpResponse response, String message)
    {
        // The UPnP response is not passed on; only the action and the library's message reach
        // onError.
        if (callback != null)
            callback.onError(new Exception(invocation.action + " failed: " + message));
    }
}
