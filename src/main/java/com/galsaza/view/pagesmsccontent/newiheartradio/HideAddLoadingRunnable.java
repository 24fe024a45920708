/*
 * Timeout posted 10000 ms after addToMyStations opens its progress dialog. It hides that dialog
 * even if no result ever arrives.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class HideAddLoadingRunnable
    implements Runnable
{

    final PerfectForFragment owner;

    HideAddLoadingRunnable(PerfectForFragment perfectforfragment)
    {
        owner = perfectforfragment;
    }

    @Override
    public final void run()
    {
        WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
    }
}
