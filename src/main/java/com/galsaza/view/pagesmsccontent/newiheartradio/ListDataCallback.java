/*
 * When a station list load completes, asks the fragment to refresh its stations without reading
 * the passed list; onError and onSuccess have empty bodies.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.model.metrics.ClientStats;
import com.galsaza.iheart.StationsCallback;

import java.util.List;

final class ListDataCallback implements StationsCallback {
    final MyStationsFragment fragment;

    @Override
    public final void onError(Throwable throwable)
    {
    }

    @Override
    public final void onStationsLoaded(List<ClientStats> list)
    {
        fragment.refreshStations();
    }

    @Override
    public final void onSuccess(Object obj)
    {
    }

    ListDataCallback(MyStationsFragment mystationsfragment) { super();
        fragment = mystationsfragment;
    }
}
