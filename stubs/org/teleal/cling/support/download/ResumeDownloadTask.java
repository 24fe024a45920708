// Stands in for the UPnP library's vendor action callback "ResumeDownloadTask" of the speaker's download
// manager (resumes a download task). Runs through controlpoint.ActionCallback; the base handlers log the outcome.
package org.teleal.cling.support.download;

import android.util.Log;

import org.teleal.cling.model.meta.Service;

public class ResumeDownloadTask extends org.teleal.cling.controlpoint.ActionCallback
{
    public ResumeDownloadTask(Service service, String taskId)
    {
        super(new org.teleal.cling.model.action.ActionInvocation(service, "ResumeDownloadTask"));
        invocation.setInput("TaskID", taskId);
    }

    @Override
    public void success(org.teleal.cling.model.action.ActionInvocation invocation)
    {
        Log.d("cling", "ResumeDownloadTask ok: " + invocation.output);
    }

    @Override
    public void failure(org.teleal.cling.model.action.ActionInvocation invocation, org.teleal.cling.model.message.UpnpResponse response, String message)
    {
        Log.w("cling", "ResumeDownloadTask failed: " + response + " " + message);
    }
}
