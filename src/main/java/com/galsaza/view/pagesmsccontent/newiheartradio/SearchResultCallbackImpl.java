/*
 * Receives named result sections for IHeartRadioFragment and posts each one, with its name, to the
 * fragment's handler as a SearchResultRunnable; onEmpty does nothing.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.iheart.NamedListCallback;

import java.util.List;

final class SearchResultCallbackImpl implements NamedListCallback
{

    final IHeartRadioFragment fragment;

    SearchResultCallbackImpl(IHeartRadioFragment iheartradiofragment)
    {
        fragment = iheartradiofragment;
    }

    @Override
    public final void onEmpty()
    {
    }

    @Override
    public final void onSectionLoaded(String s, List<BaseItem> list)
    {
        if(fragment.handler != null)
        {
            fragment.handler.post(new SearchResultRunnable(this, list, s));
        }
    }
}
