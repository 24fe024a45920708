/*
 * Receives the outcome of a delete-favorite request made with the fragment's deleteListener. Both
 * outcomes hide the progress dialog and toast a success or failure message. Both then post a
 * runnable that closes the item menu on the fragment handler's thread. Only success asks the
 * favorites cache to reload, so later checks can stop treating the station as a favorite.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.StatusListener;

final class DelFavoriteResultListener
    implements StatusListener
{

    final PerfectForFragment owner;

    DelFavoriteResultListener(PerfectForFragment perfectforfragment)
    {
        owner = perfectforfragment;
    }

    @Override
    public final void onChanged()
    {
        WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
        WAApplication.instance.showToast(owner.getActivity(), owner.getString(R.string.ihr_delfavorite_success));
        PerfectForFragment.reloadFavorites();
        // With no handler there is nothing to post to, so the menu is left open.
        if (owner.handler != null)
        {
            owner.handler.post(new DelFavoriteSuccessDismiss(this));
        }
    }

    @Override
    public final void onChangeFailed()
    {
        WAApplication.instance.showProgressDialog(owner.getActivity(), false, null);
        WAApplication.instance.showToast(owner.getActivity(), owner.getString(R.string.ihr_delfavorite_fail));
        if (owner.handler != null)
        {
            owner.handler.post(new DelFavoriteFailureDismiss(this));
        }
    }
}
