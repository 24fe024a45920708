/*
 * Posted task that redraws the Perfect For list. A null adapter at run time makes it do nothing.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class NotifyPerfectForListRunnable
    implements Runnable
{

    final PerfectForFragment owner;

    NotifyPerfectForListRunnable(PerfectForFragment perfectforfragment)
    {
        owner = perfectforfragment;
    }

    @Override
    public final void run()
    {
        if (owner.listAdapter != null)
        {
            owner.listAdapter.notifyDataSetChanged();
        }
    }
}
