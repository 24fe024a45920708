/*
 * Timeout posted 10000 ms after removeFromMyStations opens its progress dialog. It closes the
 * dialog even when no delete result comes back.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class HideDeleteLoadingRunnable
    implements Runnable
{

    final PerfectForFragment owner;

    HideDeleteLoadingRunnable(PerfectForFragment perfectforfragment)
    {
        owner = perfectforfragment;
    }

    @Override
    public final void run()
    {
        WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
    }
}
