/*
 * Runnable that DelFavoriteResultListener posts after a successful delete. It closes the
 * fragment's menu dialog, but only when one exists and is still showing.
 */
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
        if (owner.owner.menuDialog != null && owner.owner.menuDialog.isShowing())
        {
            owner.owner.menuDialog.dismiss();
        }
    }
}
