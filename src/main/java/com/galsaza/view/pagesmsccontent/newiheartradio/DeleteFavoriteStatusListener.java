/*
 * Reports the result of deleting a favorite station. Both callbacks hide the progress dialog, show
 * a result toast and post a runnable that closes the fragment's menu dialog. Success also reloads
 * the shared favorites cache, so later favorite checks see the removal.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.iheart.StatusListener;
import com.galsaza.app.WAApplication;

final class DeleteFavoriteStatusListener implements StatusListener {
    final IHeartRadioFragment fragment;

    DeleteFavoriteStatusListener(IHeartRadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChangeFailed() {
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        WAApplication.instance.showToast(fragment.getActivity(),
                fragment.getString(R.string.ihr_delfavorite_fail));

        if (fragment.handler != null) {
            fragment.handler.post(new DeleteFailRunnable(this));
        }
    }

    @Override
    public void onChanged() {
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        WAApplication.instance.showToast(fragment.getActivity(),
                fragment.getString(R.string.ihr_delfavorite_success));
        if (fragment.handler != null) {
            fragment.handler.post(new DeleteSuccessRunnable(this));
            // The reload sits inside the handler check, so without a handler the cache is not
            // reloaded.
            IHeartRadioFragment.refreshFavoritesCache();
        }
    }
}
