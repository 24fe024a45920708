/*
 * Callback with three outcomes: a loaded list of stations or genres, an error with its cause, or a
 * success carrying an untyped result.
 */
package com.galsaza.iheart;

import com.galsaza.model.metrics.ClientStats;

import java.util.List;

/** Receives a list of stations or genres from the iHeart web API; null when the reply had none. */
public interface StationsCallback
{
    void onStationsLoaded(List<ClientStats> list);

    void onError(Throwable error);

    void onSuccess(Object result);
}
