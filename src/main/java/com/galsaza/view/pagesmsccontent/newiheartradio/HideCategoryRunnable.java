/*
 * Runs on the fragment's handler after the category load fails; it removes the category selector
 * text from the layout and empties the grid by giving the adapter null items.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.view.View;

final class HideCategoryRunnable implements Runnable
{

    final LoadCallbackImpl parent;

    HideCategoryRunnable(LoadCallbackImpl loadcallbackimpl)
    {
        parent = loadcallbackimpl;
    }

    @Override
    public final void run()
    {
        parent.fragment.comboxText.setVisibility(View.GONE);
        parent.fragment.adapter.setItems(null);
        parent.fragment.adapter.notifyDataSetChanged();
    }
}
