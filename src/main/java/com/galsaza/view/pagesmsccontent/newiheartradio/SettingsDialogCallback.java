/*
 * Handles the two buttons of the logout confirmation in settings. Cancel only closes the alert.
 * Confirm shows a wait dialog and posts HideProgressTask 20000 ms (20 s) later as a fallback. It
 * then calls AccountManager.login with the fragment's loginCallback and closes the alert.
 * LoginCallbackImpl hides the wait dialog on either result.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.iheart.AccountManager;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.AlertDialogHelper;
import com.galsaza.view.pagesmsccontent.newiheartradio.dialog.DialogCallback;

final class SettingsDialogCallback implements DialogCallback {
    final IHeartSettingsFragment fragment;

    SettingsDialogCallback(IHeartSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        AlertDialogHelper.dismiss();
    }

    @Override
    public final void onConfirm() {
        WAApplication.application.showProgressDialog(this.fragment.getActivity(), true, WAApplication.application.getString(R.string.pleasewait));
        this.fragment.handler.postDelayed(new HideProgressTask(this.fragment), 20000);

        AccountManager.getInstance().login("iHeartRadio", this.fragment.loginCallback);
        AlertDialogHelper.dismiss();
    }
}
