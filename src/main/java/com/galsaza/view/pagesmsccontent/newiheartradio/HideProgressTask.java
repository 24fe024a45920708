/*
 * Hides the application-wide progress dialog for the settings fragment's activity.
 * SettingsDialogCallback posts it 20 seconds after it starts the account call, so the dialog is
 * hidden even if no login callback arrives.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import com.galsaza.app.WAApplication;

final class HideProgressTask implements Runnable {
    final IHeartSettingsFragment fragment;

    HideProgressTask(IHeartSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WAApplication.application.showProgressDialog(this.fragment.getActivity(), false, null);
    }
}
