/*
 * Runnable that closes the menu dialog reached through the add-favorite play-id handler's owner.
 * It closes the dialog only when that dialog exists and is still showing.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

final class AddFavoriteErrorDismiss
    implements Runnable
{

    final AddFavoriteByPlayIdHandler owner;

    AddFavoriteErrorDismiss(AddFavoriteByPlayIdHandler handler)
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
