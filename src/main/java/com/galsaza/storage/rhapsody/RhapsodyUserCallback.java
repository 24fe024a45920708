/*
 * The two outcomes of RhapsodyService.fetchStatus: a throwable, or the parsed user info.
 */
package com.galsaza.storage.rhapsody;

import com.galsaza.model.rhapsody.RhapsodyUserInfo;

/**
 * Result of asking the speaker for its Rhapsody user.
 */
public interface RhapsodyUserCallback
{
    void onFailure(Throwable throwable);

    void onSuccess(RhapsodyUserInfo info);
}
