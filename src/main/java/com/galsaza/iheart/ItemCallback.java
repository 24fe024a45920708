/*
 * Callback for requests that yield a single item; the handlers here call onEmpty when the request
 * itself fails.
 */
package com.galsaza.iheart;

import com.galsaza.model.metrics.iheart.common.BaseItem;

/** Receives one item from the iHeart web API (null when the reply had none), or a failure. */
public interface ItemCallback
{
    void onItemLoaded(BaseItem item);

    void onEmpty();
}
