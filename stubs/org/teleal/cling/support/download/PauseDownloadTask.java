// Stands in for the UPnP library's vendor action callback "PauseDownloadTask" of the speaker's download
// manager (pauses a download task). Runs through controlpoint.ActionCallback; the base handlers log the outcome.
package org.teleal.cling.support.download;

import android.util.Log;

import org.teleal.cling.model.meta.Service;

public class PauseDownloadTask extends org.teleal.cling.controlpoint.ActionCallback
{
    public PauseDownloadTask(Service service, String taskId)
    {
        super(new org.teleal.cling.model.action.ActionInvocation(service, "PauseDownloadTask"));
        invocation.setInput("TaskID", taskId);
    }

    @Override
    public void success(org.teleal.cling.model.action.ActionInvocation invocation)
    {
        Log.d("cling", "PauseDownloadTask ok: " + invocation.output);
    }

    @Override
    public void failure(org.teleal.cling.model.action.ActionInvocation invocation, org.teleal.cling.model.message.UpnpResponse response, String message)
    {
        Log.w("cling", "PauseDownloadTask failed: " + response + " " + message);
    }
}
