package com.galsaza.view.pagesmsccontent.newiheartradio;

final class AddFavoriteFailureDismiss
    implements Runnable
{

    final AddFavoriteResultListener owner;

    AddFavoriteFailureDismiss(AddFavoriteResultListener addfavoriteresultlistener)
    {
        owner = addfavoriteresultlistener;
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
