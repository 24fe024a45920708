/*
 * Receives the outcome of an add-to-favorites request made with the fragment's addListener. Both
 * outcomes hide the progress dialog and show a success or failure toast. Both then post a runnable
 * to the fragment's handler, which closes the item menu on that handler's thread. Only success
 * also asks the favorites cache to reload, so later favorite lookups can pick up the new station.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.StatusListener;

final class AddFavoriteResultListener
    implements StatusListener
{

    final PerfectForFragment owner;

    AddFavoriteResultListener(PerfectForFragment perfectforfragment)
    {
        owner = perfectforfragment;
    }

    @Override
    public final void onChanged()
    {
        WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
        WAApplication.instance.showToast(owner.getActivity(), owner.getString(R.string.ihr_addfavorite_success));
        PerfectForFragment.reloadFavorites();
        // A null handler skips the dismiss, and the menu stays open.
        if (owner.handler != null)
        {
            owner.handler.post(new AddFavoriteSuccessDismiss(this));
        }
    }

    @Override
    public final void onChangeFailed()
    {
        WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
        WAApplication.instance.showToast(owner.getActivity(), owner.getString(R.string.ihr_addfavorite_fail));
        if (owner.handler != null)
        {
            owner.handler.post(new AddFavoriteFailureDismiss(this));
        }
    }
}
