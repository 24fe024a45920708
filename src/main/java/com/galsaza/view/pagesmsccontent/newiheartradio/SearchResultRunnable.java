/*
 * Hands one result section, its name and the fragment's items to updateStationDescription, then
 * redraws the adapter with those items. A null or empty section changes nothing.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import java.util.List;

final class SearchResultRunnable implements Runnable
{

    final SearchResultCallbackImpl parent;
    final List items;
    final String keyword;

    SearchResultRunnable(SearchResultCallbackImpl searchresultcallbackimpl, List list, String s)
    {
        parent = searchresultcallbackimpl;
        items = list;
        keyword = s;
    }

    @Override
    public final void run()
    {
        if(items == null || items.size() == 0)
        {
            return;
        } else
        {
            parent.fragment.updateStationDescription(keyword, parent.fragment.items, items);
            parent.fragment.adapter.setItems(parent.fragment.items);
            parent.fragment.adapter.notifyDataSetChanged();
            return;
        }
    }
}
