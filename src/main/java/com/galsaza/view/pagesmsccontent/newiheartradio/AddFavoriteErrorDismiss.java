package com.galsaza.view.pagesmsccontent.newiheartradio;

final class AddFavoriteErrorDismiss
    implements Runnable
{

    final AddFavoriteCallback2 owner;

    AddFavoriteErrorDismiss(AddFavoriteCallback2 addfavoritecallback2)
    {
        owner = addfavoritecallback2;
    }

    @Override
    public final void run()
    {
        if (owner.owner.menuDialog != null && owner.owner.menuDialog.isShowing())
        {
            owner.owner.menuDialog.dismiss();
        }
    }
}
