/*
 * Applies a station list to IHeartRadioFragment. A null or empty list shows the empty view and
 * keeps the old items. Otherwise the list replaces items, the adapter redraws and station
 * descriptions are loaded.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import java.util.List;

final class UpdateListRunnable implements Runnable
{

    final ListLoadCallbackImpl parent;
    final List items;

    UpdateListRunnable(ListLoadCallbackImpl listloadcallbackimpl, List list)
    {
        parent = listloadcallbackimpl;
        items = list;
    }

    @Override
    public final void run()
    {
        if(items == null || items.size() == 0)
        {
            parent.fragment.showEmptyView(true);
        } else
        {
            parent.fragment.showEmptyView(false);
            parent.fragment.items = items;
            parent.fragment.adapter.setItems(parent.fragment.items);
            parent.fragment.adapter.notifyDataSetChanged();
            parent.fragment.loadStationDescriptions();
        }
    }
}
