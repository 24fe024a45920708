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
            IHeartRadioFragment.animateArrow(parent.fragment, true);
        } else
        {
            IHeartRadioFragment.animateArrow(parent.fragment, false);
            parent.fragment.items = items;
            parent.fragment.adapter.setItems(parent.fragment.items);
            parent.fragment.adapter.notifyDataSetChanged();
            IHeartRadioFragment.onItemsUpdated(parent.fragment);
        }
    }
}
