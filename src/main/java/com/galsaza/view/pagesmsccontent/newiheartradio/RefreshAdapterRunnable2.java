package com.galsaza.view.pagesmsccontent.newiheartradio;

final class RefreshAdapterRunnable2
    implements Runnable
{

    final PerfectForFragment owner;

    RefreshAdapterRunnable2(PerfectForFragment perfectforfragment)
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
