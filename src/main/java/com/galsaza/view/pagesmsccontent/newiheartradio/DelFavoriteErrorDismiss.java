package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DelFavoriteErrorDismiss
    implements Runnable
{

    final DelFavoriteCallback2 owner;

    DelFavoriteErrorDismiss(DelFavoriteCallback2 delfavoritecallback2)
    {
        owner = delfavoritecallback2;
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
