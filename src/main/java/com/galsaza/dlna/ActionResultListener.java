/*
 * Implemented by callers of the browse and delete download requests; a failure carries no details.
 */
package com.galsaza.dlna;

/**
 * Told whether a download-manager action on the speaker worked; on success it gets the invocation
 * with the action's output arguments.
 */
public interface ActionResultListener
{
    void onActionFailed();

    void onActionSuccess(org.teleal.cling.model.action.ActionInvocation invocation);
}
