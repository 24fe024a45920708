/*
 * Callback for list requests; SearchArrayCallback calls onFailure both for a failed request and
 * for an unreadable reply.
 */
package com.galsaza.iheart;

import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

/** Receives a list of items from the iHeart web API; null when the reply had none. */
public interface StationListListener
{
    void onResults(List<BaseItem> list);

    void onFailure();
}
