/*
 * Keeps its BackupQueueCallback and relays the BackUpQueue reply to that callback's delegate. An
 * error is logged first, and the result is dropped when no delegate is set.
 */
package com.galsaza.dlna;

import com.galsaza.dlna.upnp.ResultCallback;

import java.util.Map;

/**
 * Result of the BackUpQueue step of a BackupQueueCallback: handed on to that callback's delegate.
 */
final class BackupContextCallback implements ResultCallback
{
    BackupContextCallback(BackupQueueCallback backupqueuecallback)
    {
        owner = backupqueuecallback;
    }

    @Override
    public final void onError(Throwable throwable)
    {
        throwable.printStackTrace();
        if (owner.delegate != null)
            owner.delegate.onError(throwable);
    }

    @Override
    public final void onSuccess(Map map)
    {
        if (owner.delegate != null)
            owner.delegate.onSuccess(map);
    }

    /**
     * The delegate is read from the owner when the reply arrives, not when this object is made.
     */
    final BackupQueueCallback owner;
}
