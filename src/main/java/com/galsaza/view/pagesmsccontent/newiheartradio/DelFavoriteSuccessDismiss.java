package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DelFavoriteSuccessDismiss
    implements Runnable
{

    final DelFavoriteResultListener owner;

    DelFavoriteSuccessDismiss(DelFavoriteResultListener delfavoriteresultlistener)
    {
        owner = delfavoriteresultlistener;
    }

    @Override
    public final void run()
    {
        if (owner.owner.dialog != null && owner.owner.dialog.isShowing())
        {
            owner.owner.dialog.dismiss();
        }
    }
}
