/*
 * Callback for stream requests, delivering the skip counts as a SkipInfo.
 */
package com.galsaza.iheart;

import com.galsaza.model.metrics.SkipInfo;

/** Receives the skip counts of a stream request (width: this hour, height: today), or a failure. */
public interface ResultCallback
{
    void onSuccess(SkipInfo skips);

    void onError(Throwable error);
}
