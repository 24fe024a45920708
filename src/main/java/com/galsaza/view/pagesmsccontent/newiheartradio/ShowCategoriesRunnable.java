/*
 * Applies loaded categories to LiveRadioDetailFragment. A non-empty list is stored, the selector
 * shows the first title and loadStation starts on it with index 0. A null or empty list shows the
 * empty view instead.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

import com.galsaza.model.metrics.ClientStats;

import java.util.List;

final class ShowCategoriesRunnable implements Runnable
{

    final LoadCallbackImpl parent;
    final List items;

    ShowCategoriesRunnable(LoadCallbackImpl loadcallbackimpl, List list)
    {
        parent = loadcallbackimpl;
        items = list;
    }

    @Override
    public final void run()
    {
        if(items != null && items.size() > 0)
        {
            parent.fragment.categories = items;
            parent.fragment.comboxText.setVisibility(View.VISIBLE);
            parent.fragment.comboxText.setText(((ClientStats)items.get(0)).title);
            parent.fragment.loadStation(((ClientStats)items.get(0)).title, 0);
            return;
        } else
        {
            parent.fragment.showEmptyView(true);
            return;
        }
    }
}
