/*
 * Runnable that AddFavoriteResultListener posts after a successful add. It dismisses the
 * fragment's menu dialog, but only when one exists and is still showing.
 */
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
        if (owner.owner.menuDialog != null && owner.owner.menuDialog.isShowing())
        {
            owner.owner.menuDialog.dismiss();
        }
    }
}
