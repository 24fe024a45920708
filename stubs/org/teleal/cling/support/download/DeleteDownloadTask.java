// Stands in for the UPnP library's vendor action callback "DeleteDownloadTask" of the speaker's download
// manager (removes a download task). Runs through controlpoint.ActionCallback; the base handlers log the outcome.
package org.teleal.cling.support.download;

import android.util.Log;

import org.teleal.cling.model.meta.Service;

public class DeleteDownloadTask extends org.teleal.cling.controlpoint.ActionCallback
{
    public DeleteDownloadTask(Service service, String id, int type)
    {
        super(new org.teleal.cling.model.action.ActionInvocation(service, "DeleteDownloadTask"));
        invocation.setInput("TaskID", id).setInput("Type", Integer.valueOf(type));
    }

    @Override
    public void success(org.teleal.cling.model.action.ActionInvocation invocation)
    {
        Log.d("cling", "DeleteDownloadTask ok: " + invocation.output);
    }

    @Override
    public void failure(org.teleal.cling.model.action.ActionInvocation invocation, org.teleal.cling.model.message.UpnpResponse response, String message)
    {
        Log.w("cling", "DeleteDownloadTask failed: " + response + " " + message);
    }
}
