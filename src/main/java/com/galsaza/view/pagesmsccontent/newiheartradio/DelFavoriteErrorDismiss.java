/*
 * Runnable that closes the menu dialog reached through the delete-favorite play-id handler's
 * owner. It closes the dialog only when that dialog exists and is still showing.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class DelFavoriteErrorDismiss
    implements Runnable
{

    final DeleteFavoriteByPlayIdHandler owner;

    DelFavoriteErrorDismiss(DeleteFavoriteByPlayIdHandler handler)
    {
        owner = handler;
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
