package com.galsaza.iheart;

import com.galsaza.model.metrics.Size;

/** Receives the skip counts of a stream request (width: this hour, height: today), or a failure. */
public interface ResultCallback
{
    void onSuccess(Size skips);

    void onError(Throwable error);
}
