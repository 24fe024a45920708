/*
 * Reply to the play-id lookup of PerfectForFragment. A non-empty id goes on to an add-favorite
 * request that reports to the fragment's addListener. A failed lookup hides the loading dialog,
 * shows a toast, and posts closing of the item menu.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.http.TextResponseHandler;
import com.galsaza.iheart.IHeartApi;

import org.apache.http.Header;

final class AddFavoriteByPlayIdHandler extends TextResponseHandler
{

    final PerfectForFragment owner;

    AddFavoriteByPlayIdHandler(PerfectForFragment perfectforfragment)
    {
        owner = perfectforfragment;
    }

    @Override
    public final void onSuccess(String playId)
    {
        super.onSuccess(playId);
        // A null or empty id starts no request, and nothing else happens in this handler.
        if (playId != null && playId.length() != 0)
        {
            // An empty type string is sent; the outcome goes to addListener, not back to this
            // handler.
            IHeartApi.addFavorite("", playId, owner.addListener);
        }
    }

    @Override
    public final void onFailure(int i, Header headers[], byte body[], Throwable throwable)
    {
        super.onFailure(i, headers, body, throwable);
        // Hides the loading dialog before the toast, so the two never show at once.
        WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
        WAApplication.instance.showToast(owner.getActivity(), owner.getString(R.string.ihr_addfavorite_fail));
        // Without a handler the menu is left open.
        if (owner.handler != null)
        {
            owner.handler.post(new AddFavoriteErrorDismiss(this));
        }
    }
}
