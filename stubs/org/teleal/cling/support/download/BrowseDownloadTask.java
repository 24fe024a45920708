// Stands in for the UPnP library's vendor action callback "BrowseDownloadTask" of the speaker's download
// manager (lists the download tasks). Runs through controlpoint.ActionCallback; the base handlers log the outcome.
package org.teleal.cling.support.download;

import android.util.Log;

import org.teleal.cling.model.meta.Service;

public class BrowseDownloadTask extends org.teleal.cling.controlpoint.ActionCallback
{
    public BrowseDownloadTask(Service service, String filter)
    {
        super(new org.teleal.cling.model.action.ActionInvocation(service, "BrowseDownloadTask"));
        invocation.setInput("Filter", filter);
    }

    @Override
    public void success(org.teleal.cling.model.action.ActionInvocation invocation)
    {
        Log.d("cling", "BrowseDownloadTask ok: " + invocation.output);
    }

    @Override
    public void failure(org.teleal.cling.model.action.ActionInvocation invocation, org.teleal.cling.model.message.UpnpResponse response, String message)
    {
        Log.w("cling", "BrowseDownloadTask failed: " + response + " " + message);
    }
}
