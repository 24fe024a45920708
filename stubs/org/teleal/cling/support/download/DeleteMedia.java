// Stands in for the UPnP library's vendor action callback "DeleteMedia" of the speaker's download
// manager (deletes a downloaded file). Runs through controlpoint.ActionCallback; the base handlers log the outcome.
package org.teleal.cling.support.download;

import android.util.Log;

import org.teleal.cling.model.meta.Service;

public class DeleteMedia extends org.teleal.cling.controlpoint.ActionCallback
{
    public DeleteMedia(Service service, String source, String id, String path, String name)
    {
        super(new org.teleal.cling.model.action.ActionInvocation(service, "DeleteMedia"));
        invocation.setInput("Source", source).setInput("ID", id).setInput("Path", path).setInput("Name", name);
    }

    @Override
    public void success(org.teleal.cling.model.action.ActionInvocation invocation)
    {
        Log.d("cling", "DeleteMedia ok: " + invocation.output);
    }

    @Override
    public void failure(org.teleal.cling.model.action.ActionInvocation invocation, org.teleal.cling.model.message.UpnpResponse response, String message)
    {
        Log.w("cling", "DeleteMedia failed: " + response + " " + message);
    }
}
