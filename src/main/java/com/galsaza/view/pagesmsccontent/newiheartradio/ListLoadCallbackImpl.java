/*
 * Receives the genre station list for IHeartRadioFragment. A failure re-requests the genres with
 * the fragment's device info and listener, and a result goes to UpdateListRunnable on the
 * fragment's handler.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.iheart.common.BaseItem;
import com.galsaza.iheart.IHeartApi;
import com.galsaza.iheart.StationListListener;

import java.util.List;

final class ListLoadCallbackImpl implements StationListListener
{

    final IHeartRadioFragment fragment;
    private int retryCount;

    ListLoadCallbackImpl(IHeartRadioFragment iheartradiofragment)
    {
        fragment = iheartradiofragment;
        retryCount = 0;
    }

    @Override
    public final void onFailure()
    {
        // retryCount counts consecutive failures. Failures one to three re-request the genres, and
        // the fourth shows the empty view and the load-failed message. A successful result resets
        // the count to 0.
        retryCount++;
        if(retryCount > 3)
        {
            fragment.showEmptyView(true);
            fragment.showLoadFailed();
        } else
        {
            IHeartApi.getForYouGenres(fragment.deviceInfo, fragment.stationListener);
        }
    }

    @Override
    public final void onResults(List<BaseItem> list)
    {
        retryCount = 0;
        WAApplication.app.showProgressDialog(fragment.getActivity(), false, null);
        if(fragment.handler != null)
        {
            fragment.handler.post(new UpdateListRunnable(this, list));
        }
    }
}
