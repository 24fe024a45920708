package com.galsaza.view.pagesmsccontent.newiheartradio;

final class AddFavoriteSuccessDismiss
    implements Runnable
{

    final AddFavoriteResultListener owner;

    AddFavoriteSuccessDismiss(AddFavoriteResultListener addfavoriteresultlistener)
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
