/*
 * Callback for lists fetched on behalf of a given id, so the receiver can tell which request a
 * list answers.
 */
package com.galsaza.iheart;

import com.galsaza.model.metrics.iheart.common.BaseItem;

import java.util.List;

/** Receives a list of items together with the id it was asked for, or a failure. */
public interface NamedListCallback
{
    void onSectionLoaded(String id, List<BaseItem> list);

    void onEmpty();
}
