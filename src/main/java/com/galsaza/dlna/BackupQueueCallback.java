/*
 * Runs as the next step after an earlier queue call. On success it builds a backup context string
 * for queue from queueItems and hands it to owner.backupQueue, together with a
 * BackupContextCallback built around this object. On error it prints the throwable and passes it
 * on to delegate, if there is one.
 */
package com.galsaza.dlna;

import android.util.Log;

import com.galsaza.dlna.upnp.ResultCallback;

import java.util.List;
import java.util.Map;

import org.teleal.cling.support.playqueue.QueueInfo;

final class BackupQueueCallback implements ResultCallback
{

    BackupQueueCallback(DeviceSession devicesession, QueueInfo queueInfo, List list, List extraList, ResultCallback callback)
    {
        owner = devicesession;
        queue = queueInfo;
        queueItems = list;
        extraItems = extraList;
        delegate = callback;
    }

    @Override
    public final void onError(Throwable throwable)
    {
        // The error is printed even when there is no delegate to receive it.
        throwable.printStackTrace();
        if(delegate != null)
            delegate.onError(throwable);
    }

    @Override
    public final void onSuccess(Map map)
    {
        // The success map is not read; only queue and queueItems feed the context.
        String backupContext = null;
        // queue.queueName picks the builder, and the order of these comparisons matters. "USBDiskQueue"
        // passes no item list. Any value not listed falls through to the last branch, which does
        // take the items.
        if(queue.queueName.equals("Tidal"))
        {
            Log.i("IHEART_NEW", "getTidalBackupQueueContext");
            backupContext = org.teleal.cling.support.playqueue.BackupQueueContext.getTidalBackupQueueContext(queue, queueItems);
        } else
        if(queue.queueName.equals("MyFavouriteQueue") || queue.queueName.equals(org.teleal.cling.support.util.QueueNames.ttpodCustomList) || queue.queueName.equals("Qingtingfm") || queue.queueName.equals("WiimuCustomList") || queue.queueName.equals("iHeartRadio") || queue.queueName.equals("RecentlyQueue"))
        {
            Log.i("IHEART_NEW", "getOtherCustomBackupQueueContext");
            backupContext = org.teleal.cling.support.playqueue.BackupQueueContext.getOtherCustomBackupQueueContext(queue, queueItems);
        } else 
        if(queue.queueName.equals("USBDiskQueue"))
        {
            Log.i("IHEART_NEW", "getTFCardBackupQueueContext");
            backupContext = org.teleal.cling.support.playqueue.BackupQueueContext.getTFCardBackupQueueContext(queue);
        } else
        {
            Log.i("IHEART_NEW", "getTTPODBackupQueueContext");
            backupContext = org.teleal.cling.support.playqueue.BackupQueueContext.getTTPODBackupQueueContext(queue, queueItems);
        }
        // The backup call gets a callback wrapping this instance rather than delegate itself, so
        // that callback can reach queue, the item lists and delegate.
        owner.backupQueue(backupContext, new BackupContextCallback(this));
    }

    /**
     * May be null; onError checks before calling it.
     */
    final ResultCallback delegate;
    final List extraItems;
    final DeviceSession owner;
    /**
     * queueName must be non-null, since onSuccess calls equals on it before any other step.
     */
    final QueueInfo queue;
    final List queueItems;

}
