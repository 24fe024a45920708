/*
 * Continues a queue restore once the previous call succeeds. An "iHeartRadio" queue reloads its
 * tracks through owner.loadQueueTracks, which also gets the queue info, and any other queue goes
 * through owner.loadTracks with the items alone. Errors are printed and sent to delegate if it is
 * set.
 */
package com.galsaza.dlna;

import com.galsaza.dlna.upnp.ResultCallback;

import java.util.List;
import java.util.Map;

import org.teleal.cling.support.playqueue.QueueInfo;

final class QueueRestoreCallback
    implements ResultCallback
{

    QueueRestoreCallback(DeviceSession devicesession, QueueInfo queueInfo, List list, int i, ResultCallback callback)
    {
        owner = devicesession;
        queue = queueInfo;
        items = list;
        index = i;
        delegate = callback;
    }

    @Override
    public final void onError(Throwable throwable)
    {
        throwable.printStackTrace();
        if(delegate != null)
            delegate.onError(throwable);
    }

    @Override
    public final void onSuccess(Map map)
    {
        // queueName must be non-null, since equals is called on it. Matching is exact and
        // case-sensitive.
        if(queue.queueName.equals("iHeartRadio"))
            owner.loadQueueTracks(queue, items, delegate);
        else
            owner.loadTracks(items, delegate);
    }

    final ResultCallback delegate;
    final int index;
    final List items;
    final DeviceSession owner;
    final QueueInfo queue;

}
