/*
 * Receives the result of the account call that the settings logout confirmation starts. Both
 * outcomes hide the progress dialog, and an error also shows a failure toast. On success
 * reloginRequired is raised before anything else, so LoginStatusTask ignores its next event, and
 * then ShowFragmentTask is posted on the settings fragment's handler if one exists.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.metrics.Metadata;
import com.galsaza.iheart.LoginListener;

final class LoginCallbackImpl implements LoginListener {
    final IHeartSettingsFragment fragment;

    LoginCallbackImpl(IHeartSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError() {
        WAApplication.application.showProgressDialog(this.fragment.getActivity(), false, null);

        WAApplication.application.showToast(this.fragment.getActivity(), WAApplication.application.getString(R.string.iheart_radio_exitfailed));
    }

    @Override
    public final void onSuccess(Metadata result) {
        IHeartSettingsFragment.reloginRequired = true;

        WAApplication.application.showProgressDialog(this.fragment.getActivity(), false, null);

        if (this.fragment.handler != null) {
            this.fragment.handler.post(new ShowFragmentTask(this));
        }
    }
}
